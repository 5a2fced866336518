/*
 * Declares the single guest-login call, which posts a prebuilt string body as text/plain and
 * returns the raw string reply.
 */
package com.example.myapplication.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiGuest {
    @Headers("Content-Type: text/plain")
    @POST("guest-login")
    suspend fun guestLoginV2(@Body aesEncryption: String): Response<String>
}
