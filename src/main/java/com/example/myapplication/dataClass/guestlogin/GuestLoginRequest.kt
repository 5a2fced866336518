/*
 * Bundles five non-null device and app strings into one immutable value.
 */
package com.example.myapplication.dataClass.guestlogin

data class GuestLoginRequest(
    val device_unique_id: String,
    val device_name: String,
    val device_token: String,
    val app_version: String,
    val device_type: String
)
