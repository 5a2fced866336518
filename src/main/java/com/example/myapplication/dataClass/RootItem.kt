/*
 * Immutable record of an integer id with name, email, gender and status strings.
 */
package com.example.myapplication.dataClass

data class RootItem(
    val email: String,
    val gender: String,
    val id: Int,
    val name: String,
    val status: String
)
