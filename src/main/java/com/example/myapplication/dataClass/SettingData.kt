/*
 * Nullable, mutable text, integer icon and type for one settings entry.
 */
package com.example.myapplication.dataClass

data class SettingData(
    var string: String? = null,
    var icon: Int? = null,
    var type: String? = null
)
