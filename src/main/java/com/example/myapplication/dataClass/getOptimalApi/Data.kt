/*
 * Wraps the single OptimalServer value carried in a response's data field.
 */
package com.example.myapplication.dataClass.getOptimalApi

data class Data(
    val optimal_server: OptimalServer
)
