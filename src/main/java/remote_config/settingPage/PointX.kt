/*
 * Same fields as Point, plus a separate pointColor string.
 */
package remote_config.settingPage

data class PointX(
    val pointColor: String,
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tab_size: Double
)
