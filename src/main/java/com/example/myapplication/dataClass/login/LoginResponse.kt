/*
 * Models the login reply: a success flag and message wrapping a token plus the user's profile,
 * nested as read-only data classes.
 */
package com.example.myapplication.dataClass.login

data class LoginResponse(
    val `data`: Data,
    val message: String,
    val success: Boolean
) {
    /**
     * Pairs the issued token with the user record it belongs to.
     */
    data class Data(
        val token: String,
        val user: User
    ) {
        /**
         * Mixes profile, device and status fields; subscription is typed Any, so readers must
         * check its runtime type before use.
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
            val is_new_user: Boolean,
            val is_profile_completed: Boolean,
            val lastname: String,
            val profilepic: String,
            val signup_type: String,
            val social_id: String,
            val subscription: Any,
            val user_device_id: String,
            val user_id: String,
            val wholesaler_password: String,
            val wholesaler_user: String
        )
    }
}
