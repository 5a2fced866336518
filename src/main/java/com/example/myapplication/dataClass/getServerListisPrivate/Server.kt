/*
 * Holds one country's details and flags, plus the ServerX entries grouped beneath it.
 */
package com.example.myapplication.dataClass.getServerListisPrivate

data class Server(
    val country: String,
    val country_code: String,
    val country_id: String,
    val flag: String,
    val is_active: Boolean,
    val premium: Boolean,
    val recommend: Boolean,
    val servers: List<ServerX>
)
