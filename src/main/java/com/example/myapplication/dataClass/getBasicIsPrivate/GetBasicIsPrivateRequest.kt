/*
 * Wraps one mutable uuid string as the whole request payload.
 */
package com.example.myapplication.dataClass.getBasicIsPrivate

data class GetBasicIsPrivateRequest(
    var uuid: String
)
