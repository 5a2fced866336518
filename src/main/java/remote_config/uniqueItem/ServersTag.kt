/*
 * Immutable value pairing a tag title with its text color and sizes.
 */
package remote_config.uniqueItem

data class ServersTag(
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tab_size: Double
)
