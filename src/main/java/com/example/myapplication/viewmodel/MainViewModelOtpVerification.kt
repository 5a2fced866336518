/*
 * Verifies an emailed OTP. It emits loading, reads the stored encryption key, serializes an
 * OtpVerificationRequest with Gson, encrypts that JSON via the view model and sends it through the
 * repository. The response body is emitted as success, and any exception is caught, logged and
 * emitted as an error.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.otpverification.OtpVerificationRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger

// Otp Verification
suspend fun LiveDataScope<Resource<String>>.otpVerification(
    viewModel: MainViewModel,
    otp: String,
    email: String,
) {
    emit(Resource.loading(null))
    try {
        val aesKey = MyApplication.appContext.sharedPref.getString(
            "encryption_decryption_key",
            ""
        )
        logger("SB","otpVerification key := ${if (aesKey.isNullOrEmpty()) "empty" else "set"}")

        // The model takes otp, language, then email, which differs from this function's parameter
        // order.
        val otpVerification = OtpVerificationRequest(otp, "en", email)
        val otpVerificationRequestData = viewModel.gson.toJson(otpVerification)

        logger("SB","otpVerification request Gson := ${if (otpVerificationRequestData.isNullOrEmpty()) "empty" else "prepared"}")

        val aesEncryption = viewModel.encryptRequest(otpVerificationRequestData!!, aesKey)
        logger("SB","otpVerification aesEncryption := $aesEncryption")
        val response = viewModel.mainRepository.otpVerification(aesEncryption)

        emit(Resource.success(response.body()))
        logger("SB","otpVerification response := ${if (response.body() == null) "empty" else "received"}")
    } catch (e: Exception) {
        // Failures are logged and emitted as an error so the caller leaves loading.
        logger("SB","otpVerification Exception := $e")
        // A null exception message falls back to a fixed text, so the error always carries a
        // non-null msg.
        emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
    }
}
