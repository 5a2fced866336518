/*
 * Declares two calls that fetch and update the active server. Each posts a string body as
 * text/plain and sends the same fixed uuid header with every request.
 */
package com.example.myapplication.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiStaySolidService {
    @Headers(
        "Content-Type: text/plain",
        "uuid: 123e4567-e89b-12d3-a456-426614174000"
    )
    @POST("get_active_ovpn_server")
    suspend fun getActiveBasicPrivateServer(@Body aesEncryption: String): Response<String>


    @Headers(
        "Content-Type: text/plain",
        "uuid: 123e4567-e89b-12d3-a456-426614174000"
    )
    @POST("update_active_ovpn_server")
    suspend fun updateActiveBasicPrivateServer(@Body aesEncryption: String): Response<String>
}
