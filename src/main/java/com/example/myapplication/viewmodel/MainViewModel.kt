/*
 * Exposes login, country list, server, account and subscription requests to the UI as LiveData of
 * Resource<String>, each call wrapping one request in its own liveData block. Hilt injects the
 * MainRepository, which is internal, so code in the same module can reach it, along with the
 * shared gson and encryptRequest. Three methods run their request inline here: deleteAccount and
 * logOut call the repository with no payload, while resendVerificationCode builds a request,
 * encrypts its JSON and sends the result.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.otpresend.OtpResendRequest
import com.example.myapplication.repository.MainRepository
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import tgio.rncryptor.RNCryptorNative

/**
 * Each method returns a new LiveData built with liveData(Dispatchers.IO). The request runs off the
 * main thread only once that LiveData has an active observer, and calling a method twice sends two
 * requests. Every method emits loading with null data, then success with the response body. An
 * exception is logged and emitted as an error. Most calls hand their work to the helper files
 * beside this one, which encrypt the request JSON before sending it.
 */
@HiltViewModel
class MainViewModel @Inject constructor(internal val mainRepository: MainRepository) : ViewModel() {

    /**
     * Public, so any holder of the view model can reuse this one Gson instance;
     * resendVerificationCode uses it to turn its request into JSON.
     */
    val gson: Gson = Gson()

    /**
     * Inside the lambda the call resolves to a function that takes the view model as its first
     * argument, not back to this member, so nothing recurses; this@MainViewModel is needed because
     * a plain this there would be the LiveDataScope.
     */
    fun guestLogin(
        deviceUniqueId: String, deviceName: String, appVersion: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { guestLogin(this@MainViewModel, deviceUniqueId, deviceName, appVersion) }

    fun autoLogin(
        deviceName: String, appVersion: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { emitAutoLogin(this@MainViewModel, deviceName, appVersion) }

    fun getCountryListGet(
        lastModifiedTimestamp: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { emitGetCountryListGet(this@MainViewModel, lastModifiedTimestamp) }

    fun countryListGetIsPrivate(
        lastModifiedTimestamp: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { emitCountryListGetIsPrivate(this@MainViewModel, lastModifiedTimestamp) }

    fun optimalServerGetIsPrivate(country_id: String, page: String): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { optimalServerGetIsPrivate(this@MainViewModel, country_id, page) }

    fun getActiveBasicServerIsPrivate(
        user_device_id: String,
        country_code: String,
        ip_address: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emitGetActiveBasicServerIsPrivate(this@MainViewModel, user_device_id, country_code, ip_address)
        }

    /**
     * Unlike guestLogin and the other calls above it, this passes a plain this, which inside the
     * liveData block is the LiveDataScope rather than the view model.
     */
    fun updateActiveBasicServerIsPrivate(
        user_device_id: String,
        country_code: String,
        ip_address: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { updateActiveBasicServerIsPrivate(this, user_device_id, country_code, ip_address) }

    fun loginWithOtp(email: String): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { loginWithOtp(this@MainViewModel, email) }

    fun otpVerification(otp: String, email: String): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { otpVerification(this@MainViewModel, otp, email) }

    fun deleteAccount(): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            // Loading goes out first, so an observer can show progress before the repository call
            // suspends on the IO dispatcher.
            emit(Resource.loading(null))
            try {
                val deleteAccountResponse = mainRepository.deleteAccount()
                // Success is emitted before the log line, so the observer gets the body first;
                // body() is read a second time for the log.
                emit(Resource.success(deleteAccountResponse.body()))
                logger("SB", "deleteAccount response := ${deleteAccountResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "deleteAccount Exception := $e")
                // A null exception message falls back to "Error Occurred!", and the third argument
                // is an empty string here.
                emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
            }

        }

    /**
     * Passes the LiveDataScope as this, as updateActiveBasicServerIsPrivate does.
     */
    fun storeSubscription(purchaseToken: String, productId: String): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) { storeSubscription(this, purchaseToken, productId) }

    fun resendVerificationCode(): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                // The key is read from shared preferences on each call rather than cached, so a
                // key stored later is picked up by the next request; a missing entry yields the
                // default given here.
                val encryptionKey =
                    MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
                logger("SB", "storeSubscription key := ${if (encryptionKey.isNullOrEmpty()) "empty" else "set"}")
                // The request carries only the language code, fixed to English.
                val request = OtpResendRequest("en")
                // The key goes in without !!, since encryptRequest accepts a nullable key.
                val aesEncryption = encryptRequest(gson.toJson(request)!!, encryptionKey)
                logger("SB", "storeSubscription aesEncryption := $aesEncryption")
                // Only the encrypted string reaches the repository; the plain JSON stays inside
                // this method.
                val storeSubscriptionResponse =
                    mainRepository.resendVerificationCode(aesEncryption)
                emit(Resource.success(storeSubscriptionResponse.body()))
                logger(
                    "SB",
                    "resendVerificationCode response := ${storeSubscriptionResponse.body()}"
                )
            } catch (e: Exception) {
                logger("SB", "resendVerificationCode Exception := $e")
                emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
            }

        }

    fun socialLogin(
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
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            // Passes the LiveDataScope as this, not the view model, together with all thirteen
            // arguments in declaration order.
            socialLogin(
                this, email, password, lang, verificationType, appleAuthCode, googleAuthCode, socialId,
                signupType, deviceUniqueId, deviceName, deviceToken, appVersion, deviceType
            )
        }

    fun logOut(): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                // Same shape as deleteAccount: no payload, loading first, then success with the
                // body or a logged error.
                val logOutResponse = mainRepository.logOut()
                emit(Resource.success(logOutResponse.body()))
                logger("SB", "logOut response := ${logOutResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "logOut Exception  := $e")
                emit(Resource.error(data = null, msg = e.message ?: "Error Occurred!", ""))
            }

        }

    // Encrypts the request JSON with RNCryptor and returns the result as a UTF-8 string
    internal fun encryptRequest(request: String, key: String?): String {
        // A new RNCryptorNative is created on every call, so no cryptor instance is shared between
        // requests.
        val rnCryptorNative = RNCryptorNative()
        // The key is passed through exactly as given, null included; the returned bytes are turned
        // into text on the next line.
        val encrypt = rnCryptorNative.encrypt(request, key)
        return String(encrypt)
    }

}
