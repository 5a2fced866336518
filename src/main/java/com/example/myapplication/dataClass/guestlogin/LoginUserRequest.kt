/*
 * Groups four non-null strings, email, password, lang and verification_type, into one value.
 */
package com.example.myapplication.dataClass.guestlogin

data class LoginUserRequest(
    val email: String,
    val password: String,
    val lang: String,
    val verification_type: String
)
