/*
 * Asks the repository for server data filtered by a country id and page. It follows the same steps
 * as the other request helpers: emit loading, read the stored key, serialize the request model
 * with Gson, encrypt the JSON through the view model, call the repository and emit the response
 * body as success. The error path here differs: the emitted message is built from the whole
 * exception, and the error is emitted before it is logged.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.getOptimalApi.GetOptimalOneItemRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger

//Optimal Server Get Api
suspend fun LiveDataScope<Resource<String>>.optimalServerGetIsPrivate(
    viewModel: MainViewModel,
    country_id: String,
    page: String,
) {
    emit(Resource.loading(null))
    try {
        val aesKey = MyApplication.appContext.sharedPref.getString(
            "encryption_decryption_key",
            ""
        )
        logger("SB","optimalServerGetIsPrivate key : ${if (aesKey.isNullOrEmpty()) "empty" else "set"}")

        // Both arguments go into the request model as the strings received; nothing is checked or
        // converted here.
        val optimalServerGetApiIsPrivate = GetOptimalOneItemRequest(country_id,page)
        val optimalServerGetApiIsPrivateRequestData = viewModel.gson.toJson(optimalServerGetApiIsPrivate)

        logger("SB","optimalServerGetIsPrivate request Gson :=  $optimalServerGetApiIsPrivateRequestData")

        logger("SB","optimalServerGetIsPrivate requestModel := $optimalServerGetApiIsPrivate")

        val aesEncryption = viewModel.encryptRequest(optimalServerGetApiIsPrivateRequestData!!, aesKey)
        logger("SB","optimalServerGetIsPrivate aesEncryption := $aesEncryption")

        val response = viewModel.mainRepository.optimalServerGetIsPrivate(aesEncryption)

        emit(Resource.success(response.body()))
        logger("SB","optimalServerGetIsPrivate response := ${response.body()}")
    } catch (e: Exception) {
        // The error message holds the exception's full string form rather than only its message,
        // so observers get its class name as well.
        emit(Resource.error(null,"optimalServerGetIsPrivate Exception := $e",""))
        logger("SB","optimalServerGetIsPrivate exception := $e")
    }
}
