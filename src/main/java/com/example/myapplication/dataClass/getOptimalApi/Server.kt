/*
 * One server with its IP address, ovpn text and status flags; server_id is an Int, unlike the
 * String ids.
 */
package com.example.myapplication.dataClass.getOptimalApi

data class Server(
    val ip_address: String,
    val is_active: Boolean,
    val ovpn: String,
    val parent_country_id: String,
    val recommend: Boolean,
    val server_id: Int
)
