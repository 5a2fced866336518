/*
 * Immutable value types for a reply that carries a message, a success flag and a Data wrapper; as
 * data classes they get equality, copy and toString built from their constructor fields.
 */
package com.example.myapplication.dataClass.autologin

data class AutoLoginResponse(
    val `data`: Data,
    val message: String,
    val success: Boolean
) {
    /**
     * user is nullable, so callers must check it before reading any User field.
     */
    data class Data(
        val user: User?
    ) {
        /**
         * subscription is typed Any, so it has no compile-time shape and must be cast before use;
         * only the two wholesaler fields may be null.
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
            val subscription: Any,
            val user_device_id: String,
            val user_id: String,
            val wholesaler_password: String?,
            val wholesaler_user: String?
        )
    }
}
