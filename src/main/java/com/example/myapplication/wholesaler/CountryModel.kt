/*
 * Holds one country entry with display fields, default and premium markers and an optional list of
 * SubModel entries, filled by Gson through the SerializedName keys. writeToParcel flattens the
 * fields into a Parcel in a fixed order, and Creator.createFromParcel reads them back in that same
 * order through the constructor arguments, so adding, removing or reordering a field means
 * changing both sides together. Nested entries are written with SubModel's own writeToParcel and
 * read with SubModel.CREATOR, which ties this layout to SubModel's.
 */
package com.example.myapplication.wholesaler

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CountryModel(
    @SerializedName("name")
    var serverName: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("hostname")
    var hostName: String? = null,
    @SerializedName("flag")
    var flag: String? = null,
    @SerializedName("displayCountry")
    val displayCountry: String? = null,
    @SerializedName("isDefault")
    val isDefault: Boolean = false,
    @SerializedName("isPremium")
    var isPremium: Boolean? = null,
    @SerializedName("subList")
    val subList: List<SubModel>? = null,
    @SerializedName("subListSize")
    val subListSize: Int? = null
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverName)
        parcel.writeString(country)
        parcel.writeString(hostName)
        parcel.writeString(flag)
        parcel.writeString(displayCountry)
        // isDefault is non-null, so it goes as a bare 1 or 0 with no presence flag before it.
        parcel.writeInt(if (isDefault) 1 else 0)
        // Nullable values are preceded by a 0/1 presence flag
        val isPremium = isPremium
        if (isPremium == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPremium) 1 else 0)
        }
        val subList = subList
        if (subList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes first so the reader knows how many entries follow; a two-item list
            // writes 1, 2, then each item's fields in turn.
            parcel.writeInt(subList.size)
            for (model in subList) {
                model.writeToParcel(parcel, flags)
            }
        }
        val subListSize = subListSize
        if (subListSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subListSize)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CountryModel> {
        override fun createFromParcel(parcel: Parcel): CountryModel {
            // Kotlin evaluates arguments left to right, so each read lines up with the matching
            // write above.
            return CountryModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { SubModel.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CountryModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CountryModel> = Creator()
    }
}
