/*
 * Immutable value for a banner: its background color, title and subtitle text, and their text
 * colors and sizes.
 */
package remote_config.uniqueItem

data class ServerListBottomBanner(
    val bgColor: String,
    val subtitele_text_size: Double,
    val subtitele_text_tab_size: Double,
    val subtitle: String,
    val subtitle_text_color: String,
    val titele_text_size: Double,
    val titele_text_tab_size: Double,
    val title: String,
    val title_text_color: String
)
