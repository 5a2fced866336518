/*
 * Holds a title, its color and two sizes, without Parcelable support.
 */
package remote_config.uniqueItem

data class RecentConnectedServer(
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tab_size: Double
)
