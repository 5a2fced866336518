/*
 * Holds one country row for display: its name, an expand flag and its states.
 */
package com.example.myapplication.dataClass

import java.io.Serializable

data class CountryModel(
    val countryName: String? = null,
    var isExpended: Boolean = false,
    val stateData: ArrayList<StateModel> = ArrayList(),
    val listCount: String = ""
) : Serializable {

}
