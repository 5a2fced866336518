/*
 * Exposes each backend endpoint as one suspend function that forwards to one of three injected API
 * interfaces, with no retry, mapping or error handling here. Each function's return type is
 * inferred from the service method it calls, so a change to an API signature also changes this
 * class's public types. Apart from deleteAccount and logOut, every call takes one string named
 * aesEncryption and passes it through unchanged.
 */
package com.example.myapplication.repository

import com.example.myapplication.api.ApiGuest
import com.example.myapplication.api.ApiService
import com.example.myapplication.api.ApiStaySolidService

import javax.inject.Inject

class MainRepository @Inject constructor(
    val apiStaySolidService: ApiStaySolidService,
    val apiService: ApiService,
    val apiGuest: ApiGuest,

    ) {

    /**
     * Guest login is the only call routed to apiGuest.
     */
    suspend fun guestLoginV2(aesEncryption: String) = apiGuest.guestLoginV2(aesEncryption)

    suspend fun loginUser(aesEncryption: String) = apiService.loginUser(aesEncryption)

    suspend fun countryListGet(aesEncryption: String) = apiService.countryListGet(aesEncryption)

    suspend fun countryListGetIsPrivate(aesEncryption: String) =
        apiService.countryListGetIsPrivate(aesEncryption)

    suspend fun optimalServerGetIsPrivate(aesEncryption: String) =
        apiService.optimalServerGetIsPrivate(aesEncryption)

    /**
     * The two active basic private server calls are the only ones routed to apiStaySolidService;
     * all other calls go to apiService.
     */
    suspend fun getActiveBasicPrivateServer(aesEncryption: String) =
        apiStaySolidService.getActiveBasicPrivateServer(aesEncryption)

    suspend fun updateActiveBasicPrivateServer(aesEncryption: String) =
        apiStaySolidService.updateActiveBasicPrivateServer(aesEncryption)

    suspend fun loginWithOtp(aesEncryption: String) = apiService.loginWithOtp(aesEncryption)

    suspend fun otpVerification(aesEncryption: String) = apiService.otpVerification(aesEncryption)

    suspend fun deleteAccount() = apiService.deleteAccount()

    suspend fun storeSubscription(aesEncryption: String) = apiService.storeSubscription(aesEncryption)

    suspend fun resendVerificationCode(aesEncryption: String) =
        apiService.resendVerificationCode(aesEncryption)

    suspend fun socialLogin(aesEncryption: String) = apiService.socialLogin(aesEncryption)

    suspend fun logOut() = apiService.logOut()

    suspend fun autoLogin(aesEncryption: String) = apiService.autoLogin(aesEncryption)


}
