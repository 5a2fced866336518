/*
 * Wraps one mutable String field, last_modified_timestamp, which can be reassigned after
 * construction.
 */
package com.example.myapplication.dataClass.contrylist

data class GetCountryServersListRequest(
    var last_modified_timestamp: String
)
