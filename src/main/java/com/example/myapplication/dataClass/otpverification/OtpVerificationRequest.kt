/*
 * Groups the code, language and email strings as mutable properties in one value.
 */
package com.example.myapplication.dataClass.otpverification

data class OtpVerificationRequest(
    var otp: String,
    var lang: String,
    var email: String
)
