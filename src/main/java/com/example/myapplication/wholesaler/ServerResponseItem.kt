/*
 * Plain Gson target for one server entry from a response, with every field nullable; unlike
 * SubModel it is not Parcelable and carries a country field.
 */
package com.example.myapplication.wholesaler

import com.google.gson.annotations.SerializedName

data class ServerResponseItem(
    @SerializedName("ip")
    var serverIP: String? = null,
    @SerializedName("name")
    var serverName: String? = null,
    @SerializedName("hostname")
    var hostName: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("flag")
    var flag: String? = null,
    @SerializedName("displayCountry")
    val displayCountry: String? = null
)
