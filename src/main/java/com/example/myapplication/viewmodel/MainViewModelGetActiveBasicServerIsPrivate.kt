/*
 * Asks the repository for an active basic server for a device, country code and IP address. The
 * request is sent as Gson JSON encrypted with the key from shared preferences. Observers get a
 * loading value first, then success with the response body or an error value.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.getBasicIsPrivate.GetBasicRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger

internal suspend fun LiveDataScope<Resource<String>>.emitGetActiveBasicServerIsPrivate(
    model: MainViewModel,
    userDeviceId: String,
    countryCode: String,
    ipAddress: String,
) {
    emit(Resource.loading(data = null))
    try {
        val encryptionDecryptionKey =
            MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
        val requestModel = GetBasicRequest(userDeviceId, countryCode, ipAddress)
        val gson = model.gson.toJson(requestModel)
        logger("SB", "getActiveBasicServerIsPrivate request Gson :=  $gson")
        logger("SB", "getActiveBasicServerIsPrivate requestModel := $requestModel")
        val requestData = model.encryptRequest(gson, encryptionDecryptionKey)
        logger("SB", "getActiveBasicServerIsPrivate aesEncryption := $requestData")

        val response = model.mainRepository.getActiveBasicPrivateServer(
            requestData
        )
        emit(Resource.success(data = response.body()))
        logger("SB", "getActiveBasicServerIsPrivate response := ${response.body()}")
    } catch (e: Exception) {
        // Unlike the other builders, this error message is the exception's text with a prefix
        // rather than e.message or a fallback. It is also emitted before the exception is logged.
        emit(Resource.error(data = null, msg = "getActiveBasicServerIsPrivate exception := $e", ""))
        logger("SB", "getActiveBasicServerIsPrivate exception := $e")
    }
}
