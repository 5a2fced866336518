/*
 * Holds a button's background color plus its label's text, color and sizes; here the tablet field
 * is text_size_tablet.
 */
package remote_config.models

data class ContinueText(
    val button_bgcolor: String,
    val text: String,
    val text_color: String,
    val text_size: Double,
    val text_size_tablet: Double,
)
