/*
 * Starts a login by email for an OTP flow. It emits loading, reads the stored encryption key,
 * builds a LoginRequest, turns it into JSON with Gson and encrypts it through the view model. The
 * repository call receives only the encrypted string. Its body is emitted as success, and any
 * exception becomes an error emission, with the exception's message or a fixed fallback text.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.login.LoginRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger

// Login With Otp
suspend fun LiveDataScope<Resource<String>>.loginWithOtp(
    viewModel: MainViewModel,
    email: String,
) {
    emit(Resource.loading(null))
    try {
        val aesKey = MyApplication.appContext.sharedPref.getString(
            "encryption_decryption_key",
            ""
        )
        logger("SB","loginWithOtp key := ${if (aesKey.isNullOrEmpty()) "empty" else "set"}")

        // The language code is fixed to "en"; only the email changes between calls.
        val loginWithOtp = LoginRequest(email, "en")
        val loginWithOtpRequestData = viewModel.gson.toJson(loginWithOtp)
        logger("SB","loginWithOtp request Gson := ${if (loginWithOtpRequestData.isNullOrEmpty()) "empty" else "prepared"}")

        val aesEncryption = viewModel.encryptRequest(loginWithOtpRequestData!!, aesKey)
        logger("SB","loginWithOtp aesEncryption := $aesEncryption")
        val response = viewModel.mainRepository.loginWithOtp(aesEncryption)
        // Success is emitted before the response is logged, carrying whatever body() returns,
        // including null.
        emit(Resource.success(response.body()))

        logger("SB","loginWithOtp response := ${if (response.body() == null) "empty" else "received"}")
    } catch (e: Exception) {
            // Failures are logged and emitted as an error so the caller leaves loading.
            logger("SB","loginWithOtp Exception :=$e")
            emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
    }
}
