/*
 * Outermost type: a Data payload alongside message text and a success flag.
 */
package com.example.myapplication.dataClass.getServerListisPrivate

data class getServerListIsPrivate(
    val data: Data,
    val message: String,
    val success: Boolean
)
