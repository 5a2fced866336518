/*
 * Holds one server entry inside a CountryModel's subList, filled by Gson and passed between
 * components as a Parcelable. writeToParcel emits five strings and then the optional isDefault,
 * and createFromParcel reads that same sequence back. CountryModel writes these entries inline in
 * its own parcel, so changing this layout shifts every field CountryModel reads after its list.
 */
package com.example.myapplication.wholesaler

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubModel(
    @SerializedName("ip")
    var serverIP: String? = null,
    @SerializedName("name")
    var serverName: String? = null,
    @SerializedName("hostname")
    var hostName: String? = null,
    @SerializedName("flag")
    var flag: String? = null,
    @SerializedName("displayCountry")
    val displayCountry: String? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverIP)
        parcel.writeString(serverName)
        parcel.writeString(hostName)
        parcel.writeString(flag)
        parcel.writeString(displayCountry)
        // A 0/1 presence flag precedes the nullable value
        val isDefault = isDefault
        if (isDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubModel> {
        override fun createFromParcel(parcel: Parcel): SubModel {
            return SubModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SubModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubModel> = Creator()
    }
}
