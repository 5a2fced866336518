package com.example.myapplication.dataClass.sociallogin

// 1. Message aur Success top-level pe rahen
data class SocialLoginResponse(
    val data: Data,
    val message: String,
    val success: Boolean
) {
    // 2. Token aur User milkar 'data' ke andar isi class me honge
    data class Data(
        val token: String,
        val user: User? // User nullable hai
    ) {
        // 3. User ka detail niche nest hoga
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
