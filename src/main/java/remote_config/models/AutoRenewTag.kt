/*
 * Holds a tag's text, color, and phone and tablet sizes; no field is nullable.
 */
package remote_config.models

data class AutoRenewTag(
    val text: String,
    val text_color: String,
    val text_size: Double,
    val text_tablet_size: Double,
)
