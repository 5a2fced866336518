/*
 * Groups thirteen required, non-null string properties in one mutable data class, so equals,
 * hashCode, copy and toString all derive from them.
 */
package com.example.myapplication.dataClass.sociallogin

data class SocialLoginRequest(
    var email: String,
    var password: String,
    var lang: String,
    var verification_type: String,
    var apple_auth_code: String,
    var google_auth_code: String,
    var social_id: String,
    var signup_type: String,
    var device_unique_id: String,
    var device_name: String,
    var device_token: String,
    var app_version: String,
    var device_type: String,
)
