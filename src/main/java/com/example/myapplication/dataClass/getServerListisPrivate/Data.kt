/*
 * Wraps the list of Server entries nested inside getServerListIsPrivate.
 */
package com.example.myapplication.dataClass.getServerListisPrivate

data class Data(
    val server_list: List<Server>
)
