/*
 * Models a nested reply: a success flag and message wrapping an optional Data that carries a token
 * and a User record. Every property is nullable, so each level must be null-checked before it is
 * used.
 */
package com.example.myapplication.dataClass.guestlogin

data class GuestLoginResponse(
    val data: Data?,
    val message: String?,
    val success: Boolean?
) {
    data class Data(
        val token: String?,
        val user: User?
    ) {
        /**
         * User repeats the request's device fields and adds profile, verification and subscription
         * state; subscription is typed Any?, so its shape is left to callers.
         */
        data class User(
            val app_version: String?,
            val device_name: String?,
            val device_token: String?,
            val device_type: String?,
            val device_unique_id: String?,
            val email: String?,
            val email_verification_status: Boolean?,
            val firstname: String?,
            val fullname: String?,
            val have_active_subscription: Boolean?,
            val is_new_user: Boolean?,
            val is_profile_completed: Boolean?,
            val lastname: String?,
            val profilepic: String?,
            val signup_type: String?,
            val social_id: String?,
            val subscription: Any?,
            val user_device_id: String?,
            val user_id: String?,
            val wholesaler_password: String?,
            val wholesaler_user: String?
        )
    }
}
