/*
 * Nested immutable data classes describe a subscription response. A success flag and a message
 * wrap an optional Data, which holds an optional User, whose Subscription carries the store's
 * renewal, trial and expiry details. To reach the subscription, callers walk the chain from the
 * top and must null-check both data and user along the way.
 */
package com.example.myapplication.dataClass.storesub

/**
 * The backticks let the property carry the name data. Both it and the nested user may be null,
 * while message and success are always present.
 */
data class StoreSubscriptionResponse(
    val `data`: Data?,
    val message: String,
    val success: Boolean
) {
    data class Data(
        val user: User?
    ) {
        /**
         * Only the two wholesaler fields may be null. is_new_user is text, not a boolean, so
         * compare it as a string.
         */
        data class User(
            val app_version: String,
            val device_name: String,
            val device_token: String,
            val device_type: String,
            val device_unique_id: String,
            val email: String,
            val email_verification_status: Boolean,
            val firstname: String,
            val fullname: String,
            val have_active_subscription: Boolean,
            val is_new_user: String,
            val is_profile_completed: Boolean,
            val lastname: String,
            val profilepic: String,
            val signup_type: String,
            val social_id: String,
            val subscription: Subscription,
            val user_device_id: String,
            val user_id: String,
            val wholesaler_password: String?,
            val wholesaler_user: String?
        ) {
            /**
             * is_new and quantity arrive as strings, so parse them before using them as a flag or
             * a count.
             */
            data class Subscription(
                val auto_renew_product_id: String,
                val auto_renew_status: Boolean,
                val auto_renew_status_change_date_ms: Int,
                val cancellation_date_ms: Long,
                val environment: String,
                val expiration_intent: String,
                val expires_date_ms: Long,
                val is_expired: Boolean,
                val is_in_intro_offer_period: Boolean,
                val is_new: String,
                val is_trial_period: Boolean,
                val notification_store: String,
                val notification_type: String,
                val original_purchase_date_ms: Long,
                val original_transaction_id: String,
                val product_id: String,
                val purchase_date_ms: Long,
                val quantity: String,
                val transaction_id: String,
                val updated_at: String
            )
        }
    }
}
