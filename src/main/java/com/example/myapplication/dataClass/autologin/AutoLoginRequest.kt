/*
 * Device name, app version, device token and language, all required non-null strings.
 */
package com.example.myapplication.dataClass.autologin

data class AutoLoginRequest(
    var device_name: String,
    var app_version: String,
    var device_token: String,
    var lang: String
)
