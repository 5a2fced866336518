/*
 * Holds the email and language sent for login; both fields are mutable.
 */
package com.example.myapplication.dataClass.login

data class LoginRequest(
    var email: String,
    var lang: String,
)
