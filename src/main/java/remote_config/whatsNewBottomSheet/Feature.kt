/*
 * Immutable data for one feature entry: an image link plus a title and a subtitle, each with its
 * own color and two text sizes.
 */
package remote_config.whatsNewBottomSheet

data class Feature(
    val images_link: String,
    val sub_title: String,
    val subtitle_text_color: String,
    val subtitle_text_size: Double,
    val subtitle_text_tablet_size: Double,
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tablet_size: Double
)
