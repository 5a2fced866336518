/*
 * Declares the suspend Retrofit calls for the account and server endpoints. Most calls post one
 * prebuilt string body, named aesEncryption, with a text/plain header and get the raw response
 * body back as a String. Parsing that string and checking the Response status are left to the
 * caller. Logout and account deletion send no body at all, and guestLogin sends query parameters
 * instead.
 */
package com.example.myapplication.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService  {
    @Headers("Content-Type: text/plain")
    @POST("logout")
    suspend fun logOut(): Response<String>


    /**
     * Unlike the other calls, this one sends its five device fields as URL query parameters rather
     * than a body. It declares no return type, so it returns Unit and hands no reply back.
     */
    @POST("guest-login")
    suspend fun guestLogin(
        @Query("device_unique_id") device_id: String,
        @Query("device_name") deviceName: String,
        @Query("device_token") deviceToken: String,
        @Query("app_version") appVersion: String,
        @Query("device_type") deviceType: String
    )

    @Headers("Content-Type: text/plain")
    @POST("signup")
    suspend fun loginUser(@Body aesEncryption: String): Response<String>

    @Headers("Content-Type: text/plain")
    @POST("social-login")
    suspend fun socialLogin(@Body aesEncryption: String): Response<String>


    @Headers("Content-Type: text/plain")
    @POST("verify-my-email-with-otp")
    suspend fun otpVerification(@Body aesEncryption: String): Response<String>


    @Headers("Content-Type: text/plain")
    @POST("login_with_otp")
    suspend fun loginWithOtp(@Body aesEncryption: String): Response<String>


    @Headers("Content-Type: text/plain")
    @POST("autologin")
    suspend fun autoLogin(@Body aesEncryption: String): Response<String>






    //region SERVER IMPLEMENTATION

    @Headers("Content-Type: text/plain")
    @POST("get_country_servers_list")
    suspend fun countryListGet(@Body aesEncryption: String): Response<String>

    @Headers("Content-Type: text/plain")
    @POST("get_country_servers_list_isprivate")
    suspend fun countryListGetIsPrivate(@Body aesEncryption: String): Response<String>


    /**
     * Posts to the same autologin path as autoLogin, so both names reach one endpoint with the
     * same kind of body.
     */
    @Headers("Content-Type: text/plain")
    @POST("autologin")
    suspend fun fetchBasicServer(@Body aesEncryption: String): Response<String>


    @Headers("Content-Type: text/plain")
    @POST("get_my_optimal_server_isprivate")
    suspend fun optimalServerGetIsPrivate(@Body aesEncryption: String): Response<String>


    //endregion

    @Headers("Content-Type: text/plain")
    @POST("resend-verification-otp")
    suspend fun resendVerificationCode(@Body aesEncryption: String): Response<String>

    @Headers("Content-Type: text/plain")
    @POST("store_subscription_details_android")
    suspend fun storeSubscription(@Body aesEncryption: String): Response<String>

    /**
     * Carries no body, so the server can only identify the account from headers, such as the
     * Authorization header AuthInterceptor adds when a token is stored.
     */
    @Headers("Content-Type: text/plain")
    @POST("delete-account")
    suspend fun deleteAccount(): Response<String>

}
