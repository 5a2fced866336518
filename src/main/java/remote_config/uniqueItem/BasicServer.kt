/*
 * Carries a title with its color and its normal and tab text sizes, and converts them to and from
 * a Parcel.
 */
package remote_config.uniqueItem

import android.os.Parcel
import android.os.Parcelable

data class BasicServer(
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tab_size: Double
) : Parcelable {

    /**
     * The order is title, color, size, then tab size, and createFromParcel must read the values
     * back in exactly this sequence.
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

    class Creator : Parcelable.Creator<BasicServer> {
        override fun createFromParcel(parcel: Parcel): BasicServer {
            return BasicServer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<BasicServer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicServer> = Creator()
    }
}
