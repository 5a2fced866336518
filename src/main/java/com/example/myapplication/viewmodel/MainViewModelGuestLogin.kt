/*
 * Sends a guest login for one device. It emits loading, reads the stored encryption key from
 * shared preferences, serializes a GuestLoginRequest with the view model's Gson, encrypts that
 * JSON through the view model and posts it via the repository. The response body is emitted as
 * success. An exception thrown along the way is caught and emitted as an error instead, so
 * observers see loading followed by either success or error.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.guestlogin.GuestLoginRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger

// Guest Login
suspend fun LiveDataScope<Resource<String>>.guestLogin(
    viewModel: MainViewModel,
    deviceUniqueId: String,
    deviceName: String,
    appVersion: String,
) {
    emit(Resource.loading(null))
    try {
        val aesKey = MyApplication.appContext.sharedPref.getString(
            "encryption_decryption_key",
            ""
        )

        logger("SB","guestLogin KEY : ${if (aesKey.isNullOrEmpty()) "empty" else "set"}")
        // Only the device id, device name and app version vary per call; the other two arguments
        // are fixed literals.
        val guestLogin= GuestLoginRequest(deviceUniqueId, deviceName, "ssss", appVersion, "A")

        val requestJson = viewModel.gson.toJson(guestLogin)
        logger("SB","guestLogin Request := ${if (requestJson.isNullOrEmpty()) "empty" else "prepared"}")
        // The key read above is passed on as stored; a null JSON string would throw at !! and be
        // reported through the catch block.
        val aesEncryption = viewModel.encryptRequest(requestJson!!, aesKey)
        logger("SB","guestLogin aesEncryption: $aesEncryption")
        val response = viewModel.mainRepository.guestLoginV2(aesEncryption)
        logger("SB","guestLogin response $response")
        emit(Resource.success(response.body()))
    } catch (e: Exception) {
        // Failures are logged and emitted as an error so the caller leaves loading.
        logger("TAG", "guestLogin exception: $e")
        emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
    }
}
