/*
 * Fetches the country server list for a last-modified timestamp. The request is serialized with
 * the model's Gson, encrypted with the key from shared preferences and sent through the
 * repository's countryListGet. It builds the same request as the private country list builder but
 * calls a different repository method.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.contrylist.GetCountryServersListRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger

internal suspend fun LiveDataScope<Resource<String>>.emitGetCountryListGet(
    model: MainViewModel,
    lastModifiedTimestamp: String,
) {
    emit(Resource.loading(data = null))
    try {
        val encryptionDecryptionKey =
            MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
        val requestModel = GetCountryServersListRequest(lastModifiedTimestamp)
        val gson = model.gson.toJson(requestModel)
        logger("SB", "getCountryListGet request Gson :=  $gson")
        logger("SB", "getCountryListGet requestModel := $requestModel")
        val requestData = model.encryptRequest(gson, encryptionDecryptionKey)

        logger("SB", "getCountryListGet aesEncryption := $requestData")

        val response = model.mainRepository.countryListGet(
            requestData
        )
        // body() is read twice, once for the emitted value and once for the log, and no status
        // check is made in between.
        emit(Resource.success(data = response.body()))
        logger("SB", "getCountryListGet response := ${response.body()}")

    } catch (e: Exception) {
        // Errors are logged and emitted, so the loading value is followed by an error.
        logger("SB", "getCountryListGet exception := $e")
        emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
    }
}
