/*
 * Immutable title text with its color and two text sizes.
 */
package remote_config.whatsNewBottomSheet

data class Title(
    val text_color: String,
    val text_size: Double,
    val text_tablet_size: Double,
    val title: String
)
