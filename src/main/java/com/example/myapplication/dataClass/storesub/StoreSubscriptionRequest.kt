/*
 * Holds a receipt, product id and language as three mutable strings.
 */
package com.example.myapplication.dataClass.storesub

data class StoreSubscriptionRequest(
    var receipt: String,
    var product_id: String,
    var lang : String
)
