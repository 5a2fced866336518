/*
 * Builds an auto-login request from the device name and app version, serializes it with the
 * model's Gson, encrypts it with the key kept in shared preferences and sends it through the
 * repository. Observers see a loading value first, then either success with the response body or
 * an error.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.autologin.AutoLoginRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger

internal suspend fun LiveDataScope<Resource<String>>.emitAutoLogin(
    model: MainViewModel,
    deviceName: String,
    appVersion: String,
) {
    // Loading is emitted before the try, so observers receive it even when reading the key,
    // encrypting or the network call throws.
    emit(Resource.loading(data = null))
    try {
        val encryptionDecryptionKey =
            MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
        val autoLoginRequest =
            AutoLoginRequest(deviceName, appVersion, "ssss", "en")
        val gson = model.gson.toJson(autoLoginRequest)
        logger("SB", "autoLogin request := $gson")

        logger("SB", "autoLogin requestModel := $autoLoginRequest")

        val aesEncryption = model.encryptRequest(gson, encryptionDecryptionKey)
        logger("SB", "autoLogin aesEncryption := $aesEncryption")

        val autoLogin =
            model.mainRepository.autoLogin(
                aesEncryption
            )
        logger("SB", "autoLogin response := $autoLogin")

        emit(Resource.success(data = autoLogin.body()))

    } catch (e: Exception) {
        logger("SB", "autoLogin Exception := $e")
        emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
    }
}
