/*
 * Named state with mutable favorite and checked flags, both false by default, and Serializable.
 */
package com.example.myapplication.dataClass

import java.io.Serializable

data class StateModel(var stateName: String? = null,
                      var isFavorite: Boolean = false,
                      var isChecked: Boolean = false) : Serializable
