/*
 * Keeps a Play Billing client that starts connecting when the manager is built and reports back
 * through onReady. After a successful setup, an IO coroutine loads subscription details, then
 * one-time product details, then the owned purchases of both kinds, sets the ready flag and calls
 * onReady. callPurchase stores the caller's listener and activity. Results of a launched purchase,
 * including a launch Play refuses at once, go through onPurchasesUpdated, which acknowledges
 * completed purchases and maps the response code to one listener method. A dropped connection
 * clears the ready flag and tells the last listener.
 */
package com.galberio.purshaselib

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's one connection to Google Play Billing. Once connected it asks for the details of the
 * subscription and in-app products and for the purchases the user owns, then calls onReady. When
 * the connection can't be set up onReady runs as well, with isBillingReady false, so nothing
 * counts as purchased.
 */
class BillingManager(
    context: Context,
    private val subscriptionIds: ArrayList<String>,
    private val inAppIds: ArrayList<String>,
    private val onReady: () -> Unit
) : BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Because the listener is this manager, every purchase update Play sends arrives in
     * onPurchasesUpdated.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Filled as product details arrive; read from the main thread while they are added. */
    val productDetailsList: MutableList<ProductDetails> = CopyOnWriteArrayList()

    /**
     * Filled once after setup, then added to on each OK purchase update. Entries are not
     * de-duplicated, so a purchase reported twice appears twice.
     */
    var purchaseList: List<Purchase> = emptyList()
        private set

    /**
     * Set only after both purchase queries return, and cleared on disconnect. isPurchased answers
     * false while it is unset.
     */
    var isBillingReady = false
        private set

    private var showCustomNetworkDialog = false
    /**
     * The listener from the latest callPurchase. Purchase updates that arrive before any call are
     * dropped at the first step of onPurchasesUpdated.
     */
    private var productInApp: ProductInApp? = null
    /**
     * A weak reference, so holding it does not keep a closed activity from being collected. The
     * network dialog is skipped once the reference is cleared.
     */
    private var purchaseActivity: WeakReference<Activity>? = null
    /**
     * With SupervisorJob, a failing child coroutine does not cancel the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingResponseCode.OK) {
            Log.d(TAG, "Billing setup failed: ${result.responseCode} ${result.debugMessage}")
            // Posted: the answer may come before the constructor has returned to its caller.
            Handler(Looper.getMainLooper()).post(onReady)
            return
        }
        // On this path onReady runs on an IO worker thread, not the main thread.
        scope.launch {
            queryProducts(subscriptionIds, BillingClient.ProductType.SUBS)
            queryProducts(inAppIds, BillingClient.ProductType.INAPP)
            // A purchase query that fails adds an empty list, so the user then appears to own
            // nothing of that type.
            purchaseList = queryPurchases(BillingClient.ProductType.SUBS) +
                    queryPurchases(BillingClient.ProductType.INAPP)
            isBillingReady = true
            onReady()
        }
    }

    override fun onBillingServiceDisconnected() {
        isBillingReady = false
        productInApp?.serviceDisconnected()
    }

    fun setShowCustomNetworkDialog(show: Boolean) {
        showCustomNetworkDialog = show
    }

    fun getProductDetails(): List<ProductDetails> = productDetailsList

    /** True only when Play lists a completed purchase of productId for this user. */
    suspend fun isPurchased(productId: String, productType: String): Boolean {
        // Each call queries Play again; a purchase that is still pending does not count.
        if (!isBillingReady) return false
        return queryPurchases(productType).any {
            productId in it.products && it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
    }

    /**
     * Opens Play's purchase screen for productId (the first offer of a subscription); the outcome
     * reaches productInApp. A product whose details are not loaded ends in onPurchaseError.
     */
    fun callPurchase(activity: Activity, productId: String, productInApp: ProductInApp, isOfferPersonalized: Boolean) {
        // These are stored before the lookup, so later updates go to this listener and use this
        // activity even if an earlier call is still open.
        this.productInApp = productInApp
        purchaseActivity = WeakReference(activity)
        // If details have not loaded yet, for example when this is called before onReady, the call
        // ends in onPurchaseError.
        val details = productDetailsList.firstOrNull { it.productId == productId }
        if (details == null) {
            productInApp.onPurchaseError()
            return
        }
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // One-time products have no subscription offers, so no offer token is set for them.
        details.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
        val result = billingClient.launchBillingFlow(
            activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(product.build()))
                .setIsOfferPersonalized(isOfferPersonalized)
                .build()
        )
        if (result.responseCode != BillingResponseCode.OK) {
            // A null purchase list uses the same code mapping; ITEM_ALREADY_OWNED then reports the
            // stored purchaseList.
            onPurchasesUpdated(result, null)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val listener = productInApp ?: return
        when (result.responseCode) {
            BillingResponseCode.OK -> {
                // Pending purchases are neither acknowledged nor reported through isPurchased, but
                // they are still added to purchaseList and passed to productList.
                purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach { purchase ->
                    // Play refunds a purchase that is not acknowledged within three days.
                    if (!purchase.isAcknowledged) acknowledge(purchase)
                    purchase.products.forEach(listener::isPurchased)
                }
                purchases?.let { purchaseList = purchaseList + it }
                listener.productList(purchases)
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> listener.itemOwned(purchases ?: purchaseList)
            BillingResponseCode.USER_CANCELED -> listener.cancelByUser()
            BillingResponseCode.NETWORK_ERROR -> {
                showNetworkDialog()
                listener.onNetworkError()
            }
            BillingResponseCode.FEATURE_NOT_SUPPORTED -> listener.featureNotSupported()
            BillingResponseCode.SERVICE_TIMEOUT, BillingResponseCode.SERVICE_UNAVAILABLE -> listener.serviceTimeOut()
            BillingResponseCode.SERVICE_DISCONNECTED -> listener.serviceDisconnected()
            else -> listener.onPurchaseError()
        }
    }

    private suspend fun queryProducts(ids: ArrayList<String>, productType: String) {
        // Builds a new list and leaves the caller's list untouched. Empty ids are dropped, and no
        // query is made when none remain.
        val productIds = ids.filterTo(ArrayList()) { it.isNotEmpty() }
        if (productIds.isNotEmpty()) {
            QueryProductsCoroutine(this, productIds, productType).query()
        }
    }

    private suspend fun queryPurchases(productType: String): List<Purchase> {
        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(productType).build()
        )
        return if (result.billingResult.responseCode == BillingResponseCode.OK) result.purchasesList else emptyList()
    }

    /**
     * Runs asynchronously; a failure is only logged and is not retried here.
     */
    private fun acknowledge(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode != BillingResponseCode.OK) {
                Log.d(TAG, "Acknowledge failed: ${result.responseCode} ${result.debugMessage}")
            }
        }
    }

    private fun showNetworkDialog() {
        val activity = purchaseActivity?.get() ?: return
        if (!showCustomNetworkDialog || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage("No internet connection. Check it and try again.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private companion object {
        const val TAG = "BillingManager"
    }
}
