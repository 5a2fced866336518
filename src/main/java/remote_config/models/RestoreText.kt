/*
 * Holds a label's text, color string, and fractional (Double) phone and tablet sizes.
 */
package remote_config.models

data class RestoreText(
    val text: String,
    val text_color: String,
    val text_size: Double,
    val text_tablet_size: Double
)
