/*
 * Holds a delete-account reply: success flag, message and an empty data object.
 */
package com.example.myapplication.dataClass.deleteaccount

data class DeleteAccountResponse(
    val `data`: Data,
    val message: String,
    val success: Boolean
) {
    class Data {
    }
}
