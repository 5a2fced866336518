/*
 * Holds a title string, its colour and two Double text sizes.
 */
package remote_config.settingPage

data class Title(
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tab_size: Double
)
