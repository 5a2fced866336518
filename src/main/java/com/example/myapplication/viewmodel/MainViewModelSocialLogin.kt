/*
 * Builds a social-login request from the caller's fields, turns it into JSON with gson, encrypts
 * it with the key stored in shared preferences and sends the ciphertext through mainRepository.
 * The caller's LiveDataScope first gets a loading value, then a success or an error value.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.sociallogin.SocialLoginRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger
import retrofit2.Response

suspend fun MainViewModel.socialLogin(
    senderResponse: LiveDataScope<Resource<String>>,
    email: String,
    password: String,
    lang: String,
    verificationType: String,
    appleAuthCode: String,
    googleAuthCode: String,
    socialId: String,
    signupType: String,
    deviceUniqueId: String,
    deviceName: String,
    deviceToken: String,
    appVersion: String,
    deviceType: String
) {
    // Emitted before any work so observers can show progress while the request is built and sent.
    senderResponse.emit(Resource.loading(null))
    try {

        val socialLoginEncryptionDecryptionKey = MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")

        val socialLoginRequestModel = SocialLoginRequest(
            email,
            password,
            lang,
            verificationType,
            appleAuthCode,
            googleAuthCode,
            socialId,
            signupType,
            deviceUniqueId,
            deviceName,
            deviceToken,
            appVersion,
            deviceType
        )
        val socialLoginJsonServicePlanListRequest = gson.toJson(socialLoginRequestModel)
        // Only the encrypted string is passed on, so the repository never receives the plain JSON.
        val socialLoginAESEncryption = encryptRequest(socialLoginJsonServicePlanListRequest, socialLoginEncryptionDecryptionKey)
        logger("SB", "socialLogin aesEncryption := $socialLoginAESEncryption")
        val socialLoginResponse: Response<String> = mainRepository.socialLogin(
            socialLoginAESEncryption
        )
        // The HTTP status is not checked here, and Retrofit's body() is null for a non-2xx reply,
        // so such a reply reaches observers as success with null data.
        senderResponse.emit(Resource.success(socialLoginResponse.body()))
        logger("SB", "socialLogin response := ${socialLoginResponse.body().toString()}")

    } catch (e: Exception) {
        logger("SB","socialLogin Exception := $e")
        // Failures in JSON conversion, encryption or the network call all land here; a null
        // exception message falls back to a fixed text.
        senderResponse.emit(Resource.error(null, e.message ?: "Error Occurred!", ""))
    }
}
