package com.galberio.purshaselib

import com.android.billingclient.api.Purchase

/**
 * Answers of a purchase started with BillingManager.callPurchase, on the main thread;
 * serviceDisconnected also when the connection to Play drops.
 */
interface ProductInApp {
    /** The purchase went through; purchases as Play returned them. */
    fun productList(purchases: List<Purchase>?)

    /** Called for each product of a completed purchase, before productList. */
    fun isPurchased(productId: String)

    fun itemOwned(purchases: List<Purchase>?)

    fun cancelByUser()

    fun onPurchaseError()

    fun onNetworkError()

    fun featureNotSupported()

    fun serviceTimeOut()

    fun serviceDisconnected()
}
