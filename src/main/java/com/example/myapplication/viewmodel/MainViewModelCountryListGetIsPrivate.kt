/*
 * Sends an encrypted country server list request built from a last-modified timestamp. The request
 * is serialized with the model's Gson, encrypted with the key from shared preferences and passed
 * to the repository, while observers see loading, then success or error.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.contrylist.GetCountryServersListRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger

internal suspend fun LiveDataScope<Resource<String>>.emitCountryListGetIsPrivate(
    model: MainViewModel,
    lastModifiedTimestamp: String,
) {
    emit(Resource.loading(data = null))
    try {
        // The other three request builders read this same preference entry, so renaming it changes
        // all of them.
        val encryptionDecryptionKey =
            MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
        val requestModel = GetCountryServersListRequest(lastModifiedTimestamp)
        val gson = model.gson.toJson(requestModel)
        logger("SB", "countryListGetIsPrivate request Gson :=  $gson")
        logger("SB", "countryListGetIsPrivate requestModel := $requestModel")
        val requestData = model.encryptRequest(gson, encryptionDecryptionKey)
        logger("SB", "countryListGetIsPrivate aesEncryption := $requestData")

        val response = model.mainRepository.countryListGetIsPrivate(
            requestData
        )

        // Success carries whatever body() returns and is emitted before the body is logged.
        emit(Resource.success(data = response.body()))

        logger("SB", "countryListGetIsPrivate response := ${response.body()}")

    } catch (e: Exception) {
        // Failures are logged, and an error value follows the loading state.
        logger("SB", "countryListGetIsPrivate exception := $e")
        emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
    }

}
