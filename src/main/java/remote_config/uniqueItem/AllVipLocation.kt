/*
 * Holds a title with its color and two text sizes, and writes them to and reads them from a Parcel
 * by hand.
 */
package remote_config.uniqueItem

import android.os.Parcel
import android.os.Parcelable

data class AllVipLocation(
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tab_size: Double
) : Parcelable {

    /**
     * Writes two strings then two doubles, and createFromParcel reads them back in this same
     * order, so changing one side without the other misreads the data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(title_text_color)
        parcel.writeDouble(title_text_size)
        parcel.writeDouble(title_text_tab_size)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AllVipLocation> {
        /**
         * Since writeToParcel writes only non-null strings, the !! assertions do not throw for
         * parcels it produced.
         */
        override fun createFromParcel(parcel: Parcel): AllVipLocation {
            return AllVipLocation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<AllVipLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllVipLocation> = Creator()
    }
}
