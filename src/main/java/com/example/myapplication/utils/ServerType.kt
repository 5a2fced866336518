/*
 * Lists the server tiers, each with a string label equal to its constant name.
 */
package com.example.myapplication.utils

enum class ServerType(val type: String) {
    BASIC("BASIC"),
    FREE("FREE"),
    PREMIUM("PREMIUM"),
    NONE("NONE"),
}
