/*
 * Holds a label's text, color string, integer phone and tablet sizes, and underline flag.
 */
package remote_config.models

data class ProceedWithAdsText(
    val text: String,
    val text_color: String,
    val text_size: Int,
    val text_size_tablet: Int,
    val underline: Boolean
)
