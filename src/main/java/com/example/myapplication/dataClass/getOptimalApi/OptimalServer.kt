/*
 * One country entry with its code, id, flag and active, premium and recommend booleans, holding
 * its list of Server entries.
 */
package com.example.myapplication.dataClass.getOptimalApi

data class OptimalServer(
    val country: String,
    val country_code: String,
    val country_id: String,
    val flag: String,
    val is_active: Boolean,
    val premium: Boolean,
    val recommend: Boolean,
    val servers: List<Server>
)
