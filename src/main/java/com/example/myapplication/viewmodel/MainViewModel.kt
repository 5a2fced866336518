package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.guestlogin.GuestLoginApiKeys
import com.example.myapplication.dataClass.loginotp.LoginOtpRequest
import com.example.myapplication.dataClass.otpresend.OtpResendRequest
import com.example.myapplication.dataClass.otpverification.OtpVerificationRequest
import com.example.myapplication.dataClass.sociallogin.SocialLoginApiKeys
import com.example.myapplication.dataClass.storesubscription.StoreSubscriptionRequest
import com.example.myapplication.repository.MainRepository
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import tgio.rncryptor.RNCryptorNative

/**
 * Each method returns a new LiveData built with liveData(Dispatchers.IO). The request runs off the
 * main thread only once that LiveData has an active observer, and calling a method twice sends two
 * requests. Every method emits loading with null data, then success with the response body. An
 * exception is only logged and no error state is emitted, so observers cannot count on anything
 * following loading.
 */
class MainViewModel @Inject constructor(private val mainRepository: MainRepository) : ViewModel() {

    /**
     * One Gson instance serves every call that turns a request into JSON before encryption.
     */
    val gson: Gson = Gson()

    fun guestLogin(
        deviceUniqueId: String, deviceName: String, appVersion: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {

            val guestLoginApiKeys = GuestLoginApiKeys(deviceUniqueId, deviceName, appVersion)
            // If every observer leaves before the request finishes and stays away past the
            // builder's timeout, the block is cancelled. It starts again from the top, loading
            // included, when observed again.
            emit(Resource.loading(null))
            try {
                val guestLoginResponse = mainRepository.guestLogin(
                    guestLoginApiKeys
                )
                // Success is emitted before logging, so observers get the body even if the log
                // call throws. Such a throw is then caught and logged as if the call had failed.
                emit(Resource.success(guestLoginResponse.body()))
                logger(
                    "SB", "guestLogin response := ${guestLoginResponse.body()}"
                )
            } catch (e: Exception) {

                logger("SB", "guestLogin Exception := $e")
            }

        }

    fun autoLogin(
        deviceName: String, appVersion: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {

            // Only deviceName and appVersion vary between calls; the first field of
            // GuestLoginApiKeys is the same on every call.
            val guestLoginApiKeys = GuestLoginApiKeys("deviceUniqueId", deviceName, appVersion)
            emit(Resource.loading(null))
            try {
                val autoLoginResponse = mainRepository.autoLogin(guestLoginApiKeys)
                emit(Resource.success(autoLoginResponse.body()))
                logger(
                    "autoLogin",
                    "socialLogged autoLoginResponse := ${autoLoginResponse.body()}"
                )
                logger(
                    "autoLogin",
                    "socialLogged autoLoginResponse message := ${autoLoginResponse.message()}"
                )
            } catch (e: Exception) {
                logger("autoLogin", "socialLogged autoLoginResponse exception := ${e.message}")
            }

        }

    fun getCountryListGet(
        lastModifiedTimestamp: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                val getCountryListResponse = mainRepository.countryListGet(
                    lastModifiedTimestamp
                )
                emit(Resource.success(getCountryListResponse.body()))
            } catch (e: Exception) {
                logger("SB", "getCountryList Exception := $e")
            }

        }

    fun countryListGetIsPrivate(
        lastModifiedTimestamp: String
    ): LiveData<Resource<String>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            val getCountryListResponse =
                mainRepository.countryListGetIsPrivate(lastModifiedTimestamp)
            emit(Resource.success(getCountryListResponse.body()))
            logger("SB", "getCountryList response := ${getCountryListResponse.body()}")
        } catch (e: Exception) {
            logger("SB", "getCountryList Exception := $e")
        }

    }

    fun optimalServerGetIsPrivate(country_id: String, page: String): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            logger("SB", "optimalServerList Api called with := $country_id")
            emit(Resource.loading(null))
            try {
                val optimalServerResponse = mainRepository.optimalServerGetIsPrivate(country_id, page)
                emit(Resource.success(optimalServerResponse.body()))
                logger("SB", "optimalServerList response := ${optimalServerResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "optimalServerList Exception := $e")
            }

        }

    fun getActiveBasicServerIsPrivate(
        user_device_id: String,
        country_code: String,
        ip_address: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                val getActiveBasicServerIsPrivateResponse =
                    mainRepository.getActiveBasicServerIsPrivate(
                        user_device_id,
                        country_code,
                        ip_address
                    )
                emit(Resource.success(getActiveBasicServerIsPrivateResponse.body()))
                logger("SB", "getActiveBasicServer response := ${getActiveBasicServerIsPrivateResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "getActiveBasicServer Exception := $e")
            }

        }

    fun updateActiveBasicServerIsPrivate(
        user_device_id: String,
        country_code: String,
        ip_address: String
    ): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                val updateActiveBasicServerIsPrivateResponse =
                    mainRepository.updateActiveBasicServerIsPrivate(
                        user_device_id,
                        country_code,
                        ip_address
                    )
                emit(Resource.success(updateActiveBasicServerIsPrivateResponse.body()))
                logger("SB", "updateActiveBasicServer response := ${updateActiveBasicServerIsPrivateResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "updateActiveBasicServer Exception := $e")
            }

        }

    fun loginWithOtp(email: String): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            val loginOtpRequest = LoginOtpRequest(email)
            logger("SB", "loginWithOtp Api called with := $loginOtpRequest")
            emit(Resource.loading(null))
            try {
                val loginOtpResponse = mainRepository.loginWithOtp(loginOtpRequest)
                emit(Resource.success(loginOtpResponse.body()))
                logger("SB", "loginWithOtp response := ${loginOtpResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "loginWithOtp Exception := $e")
            }

        }

    fun otpVerification(otp: String, email: String): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            val otpVerificationRequest = OtpVerificationRequest(otp = otp, email = email)
            // The otp and email are left out of this log line.
            logger("SB", "otpVerification Api called")
            emit(Resource.loading(null))
            try {
                val loginOtpResponse = mainRepository.otpVerification(otpVerificationRequest)
                emit(Resource.success(loginOtpResponse.body()))
                logger("SB", "otpVerification response := ${loginOtpResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "otpVerification Exception := $e")
            }

        }

    fun deleteAccount(): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                val deleteAccountResponse = mainRepository.deleteAccount()
                emit(Resource.success(deleteAccountResponse.body()))
                logger("SB", "deleteAccount response := ${deleteAccountResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "deleteAccount Exception := $e")
            }

        }

    fun storeSubscription(purchaseToken: String, productId: String): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            // StoreSubscriptionRequest takes productId first and purchaseToken second, the reverse
            // of this method's parameter order. Swapping them here changes the JSON that gets
            // encrypted.
            val storeSubscriptionRequest = StoreSubscriptionRequest(productId, purchaseToken, 0)
            // Only productId is logged, so the purchase token stays out of the log.
            logger("SB", "storeSubscription Api called with productId := $productId")
            emit(Resource.loading(null))
            try {
                // The key is read from shared preferences on every call rather than cached, so a
                // key saved after this ViewModel was created is still picked up. If getString
                // returns null, the !! below throws and the catch only logs it, so observers stay
                // at loading.
                val encryptionKey =
                    MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
                // Only whether the key is present is logged, never the key itself.
                logger("SB", "storeSubscription key := ${if (encryptionKey.isNullOrEmpty()) "empty" else "set"}")
                val aesEncryption =
                    encryptRequest(gson.toJson(storeSubscriptionRequest), encryptionKey!!)
                logger("SB", "storeSubscription aesEncryption := $aesEncryption")
                val storeSubscriptionResponse = mainRepository.storeSubscription(aesEncryption)
                emit(Resource.success(storeSubscriptionResponse.body()))
                logger(
                    "SB",
                    "storeSubscription response := ${storeSubscriptionResponse.body()}"
                )
            } catch (e: Exception) {
                logger("SB", "storeSubscription Exception := $e")
            }

        }

    fun resendVerificationCode(): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                val encryptionKey =
                    MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
                logger("SB", "storeSubscription key := ${if (encryptionKey.isNullOrEmpty()) "empty" else "set"}")
                // The request language is fixed to "en" whatever the device locale.
                val request = OtpResendRequest("en")
                // Unlike storeSubscription, the key goes in without !!, since encryptRequest
                // accepts a nullable key.
                val aesEncryption = encryptRequest(gson.toJson(request)!!, encryptionKey)
                logger("SB", "storeSubscription aesEncryption := $aesEncryption")
                val storeSubscriptionResponse =
                    mainRepository.resendVerificationCode(aesEncryption)
                emit(Resource.success(storeSubscriptionResponse.body()))
                logger(
                    "SB",
                    "resendVerificationCode response := ${storeSubscriptionResponse.body()}"
                )
            } catch (e: Exception) {
                logger("SB", "resendVerificationCode Exception := $e")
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
            val socialLoginRequest = SocialLoginApiKeys(
                email = email,
                password = password,
                lang = lang,
                verification_type = verificationType,
                apple_auth_code = appleAuthCode,
                google_auth_code = googleAuthCode,
                signup_type = socialId,
                login_type = signupType,
                device_unique_id = deviceUniqueId,
                device_name = deviceName,
                device_type = deviceType,
                device_token = deviceToken,
                app_version = appVersion
            )
            // The value logged as login_type is signupType, the same value placed in the
            // login_type field above.
            logger("SB", "socialLogin Api called with login_type := $signupType")
            emit(Resource.loading(null))
            try {
                val socialLoginResponse = mainRepository.socialLogin(socialLoginRequest = socialLoginRequest)
                emit(Resource.success(socialLoginResponse.body()))
                logger("SB", "socialLogin response := ${socialLoginResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "socialLogin Exception := $e")
            }

        }

    fun logOut(): LiveData<Resource<String>> =
        liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            try {
                val logOutResponse = mainRepository.logOut()
                emit(Resource.success(logOutResponse.body()))
                logger("SB", "logOut response := ${logOutResponse.body()}")
            } catch (e: Exception) {
                logger("SB", "logOut Exception  := $e")
            }

        }

    // Encrypts the request JSON with RNCryptor and returns the result as a UTF-8 string
    private fun encryptRequest(request: String, key: String?): String {
        val rnCryptorNative = RNCryptorNative()
        val encrypt = rnCryptorNative.encrypt(request, key)
        val en = String(encrypt)
        return en
    }

}
