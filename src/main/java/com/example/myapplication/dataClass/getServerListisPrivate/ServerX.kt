/*
 * Describes a single entry nested in a Server, with its address, ovpn string and flags.
 */
package com.example.myapplication.dataClass.getServerListisPrivate

data class ServerX(
    val country_code: String,
    val ip_address: String,
    val is_active: Boolean,
    val ovpn: String,
    val parent_country_id: String,
    val recommend: Boolean,
    val server_id: Int,
    val is_private_server: Boolean
)
