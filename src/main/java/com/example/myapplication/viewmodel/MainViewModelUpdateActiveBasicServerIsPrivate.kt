/*
 * Sends the device id, country code and IP address as an encrypted GetBasicRequest through
 * updateActiveBasicPrivateServer and reports the outcome to the caller's LiveDataScope. Unlike the
 * other request extensions, it checks the HTTP status. A 2xx reply becomes success, and any other
 * reply becomes an error whose message carries the status code.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.getBasicIsPrivate.GetBasicRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger
import retrofit2.Response

suspend fun MainViewModel.updateActiveBasicServerIsPrivate(
    senderResponse: LiveDataScope<Resource<String>>,
    user_device_id: String,
    country_code: String,
    ip_address: String
) {
    // Observers get loading first, and then one result from either the status branch or the catch
    // block.
    senderResponse.emit(Resource.loading(null))
    try {
        val getBasicServerIsPrivateKey = MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
        val getBasicServerIsPrivateRequestModel = GetBasicRequest(user_device_id,country_code,ip_address)
        val getBasicServerIsPrivateJsonServicePlanListRequest = gson.toJson(getBasicServerIsPrivateRequestModel)
        logger("SB", "updateActiveBasicServerIsPrivate request Gson :=  $getBasicServerIsPrivateJsonServicePlanListRequest")
        logger("SB", "updateActiveBasicServerIsPrivate requestModel := $getBasicServerIsPrivateRequestModel")
        // The same stored key is used as in the other request extensions.
        val aesEncryption = encryptRequest(getBasicServerIsPrivateJsonServicePlanListRequest, getBasicServerIsPrivateKey)
        logger("SB", "updateActiveBasicServerIsPrivate aesEncryption := $aesEncryption")
        val updateActiveBasicServerIsPrivate: Response<String> = mainRepository.updateActiveBasicPrivateServer(
            aesEncryption
        )
        // A non-2xx response is reported as an error, with null data.
        if (updateActiveBasicServerIsPrivate.isSuccessful) {
            senderResponse.emit(Resource.success(updateActiveBasicServerIsPrivate.body()))
        } else {
            // The message ends with the numeric code; for example, a 404 reply gives
            // "updateActiveBasicServerIsPrivate error code :=404".
            senderResponse.emit(Resource.error(null, "updateActiveBasicServerIsPrivate error code :=" + updateActiveBasicServerIsPrivate.code(), ""))
        }
        // This runs after either branch emits, and on an error reply body() is null, so the log
        // shows "null".
        logger("SB", "updateActiveBasicServerIsPrivate response := ${updateActiveBasicServerIsPrivate.body().toString()}")
    } catch (e: Exception) {
        // The whole exception is appended through its toString rather than only its message, so
        // the class name is included. In this file the error is emitted before it is logged.
        senderResponse.emit(Resource.error(null, "updateActiveBasicServerIsPrivate exception :=" + e, ""))
        logger("SB", "updateActiveBasicServerIsPrivate exception := $e")
    }
}
