/*
 * Request values with a country id and a page, both held as strings.
 */
package com.example.myapplication.dataClass.getOptimalApi

data class GetOptimalOneItemRequest(
    val country_id: String,
    val page: String
)
