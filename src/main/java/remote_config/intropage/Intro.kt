/*
 * Holds one intro page's title, its color, and its phone and tablet sizes; every field may be
 * null.
 */
package remote_config.intropage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation from the constructor properties.
 */
@Parcelize
data class Intro(
    val title : String?,
    val title_text_color : String?,
    val title_text_size : Double?,
    val title_text_tablet_size : Double?,
): Parcelable
