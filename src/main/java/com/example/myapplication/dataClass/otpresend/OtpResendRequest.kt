/*
 * Data class carrying one mutable language string; equality and copy are generated.
 */
package com.example.myapplication.dataClass.otpresend

data class OtpResendRequest(
    var lang: String
)
