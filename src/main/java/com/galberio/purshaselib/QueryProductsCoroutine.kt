/*
 * Builds one product-details request from the given product ids, all with the same product type,
 * and sends it through the billing manager's client. Successful results are appended to the
 * manager's shared productDetailsList, and query hands back that same list.
 */
package com.galberio.purshaselib

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.galberio.purshaselib.BillingManager

class QueryProductsCoroutine(
    private val billingManager: BillingManager,
    private val productId: ArrayList<String>,
    private val productType: String
) {
    public final suspend fun query(): MutableList<ProductDetails> {
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        // Every id gets the same productType, so mixed product types need separate instances.
        productId.forEach {
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
            productList.add(product)
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingManager.billingClient.queryProductDetailsAsync(queryProductDetailsParams) { result, productDetailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // A non-OK response, or an OK one with no details, adds nothing.
                if (productDetailsList.isNotEmpty()) {
                    // Entries from earlier calls stay, since nothing here clears the shared list.
                    billingManager.productDetailsList.addAll(productDetailsList)
                }
            }
        }
        // The list is returned right away; the async query fills it in later.
        return billingManager.productDetailsList
    }
}
