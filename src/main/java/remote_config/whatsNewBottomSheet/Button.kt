/*
 * Immutable button settings: background color, two title strings, a title color and two text
 * sizes.
 */
package remote_config.whatsNewBottomSheet

data class Button(
    val bgColor: String,
    val firstLaunchTitle: String,
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tablet_size: Double
)
