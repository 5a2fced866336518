/*
 * Holds one point's title text, its colour and two Double text sizes.
 */
package remote_config.settingPage

data class Point(
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tab_size: Double
)
