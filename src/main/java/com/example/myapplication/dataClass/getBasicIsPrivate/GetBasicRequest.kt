/*
 * Bundles a device id, country code and IP address as mutable request fields.
 */
package com.example.myapplication.dataClass.getBasicIsPrivate

data class GetBasicRequest(
    var user_device_id: String,
    var country_code: String,
    var ip_address: String
)
