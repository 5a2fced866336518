/*
 * Top-level response that pairs a Data payload with a message and a success flag.
 */
package com.example.myapplication.dataClass.getOptimalApi

data class GetOptimalResponse(
    val data: Data,
    val message: String,
    val success: Boolean
)
