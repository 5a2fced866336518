/*
 * Reports a store purchase to the server. The purchase token and product id go into a request that
 * is turned into JSON, encrypted with the key from shared preferences and sent through
 * mainRepository. The caller's LiveDataScope gets loading first, then success or error, in the
 * same flow as socialLogin.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveDataScope
import com.example.myapplication.MyApplication
import com.example.myapplication.dataClass.storesub.StoreSubscriptionRequest
import com.example.myapplication.utils.Resource
import com.example.myapplication.utils.logger
import retrofit2.Response

suspend fun MainViewModel.storeSubscription(
    senderResponse: LiveDataScope<Resource<String>>,
    purchaseToken: String,
    productId: String
) {
    senderResponse.emit(Resource.loading(null))
    try {

        val storeSubScriptionEncryptionDecryptionKey = MyApplication.appContext.sharedPref.getString("encryption_decryption_key", "")
        // The language argument is fixed to "en" here, whereas socialLogin takes it from its
        // caller.
        val storeSubScriptionRequestModel = StoreSubscriptionRequest(
            purchaseToken,
            productId,
            "en"
        )
        val storeSubScriptionJsonServicePlanListRequest = gson.toJson(storeSubScriptionRequestModel)
        logger("SB", "storeSubscription request Gson := $storeSubScriptionJsonServicePlanListRequest")
        logger("SB", "storeSubscription requestModel := $storeSubScriptionRequestModel")
        // The JSON and the model are logged before encryption, and the encrypted text right after.
        val storeSubscriptionAESEncryption = encryptRequest(storeSubScriptionJsonServicePlanListRequest, storeSubScriptionEncryptionDecryptionKey)
        logger("SB", "storeSubscription aesEncryption := $storeSubscriptionAESEncryption")
        val userSubScription: Response<String> = mainRepository.storeSubscription(
            storeSubscriptionAESEncryption
        )
        // As in socialLogin, the status code is not checked, so a non-2xx reply is emitted as
        // success with a null body.
        senderResponse.emit(Resource.success(userSubScription.body()))
        logger("SB", "storeSubscription response := ${userSubScription.body().toString()}")

    } catch (e: Exception) {
        logger("SB","storeSubscription Exception := $e")
        // Any exception thrown from building the request to the network call becomes an error
        // result.
        senderResponse.emit(Resource.error(null, e.message ?: "Error Occurred!", ""))
    }
}
