/*
 * Has the same fields and types as RestoreText: text, color string, and Double phone and tablet
 * sizes.
 */
package remote_config.models

data class TitleSalesPage(
    val text: String,
    val text_color: String,
    val text_size: Double,
    val text_tablet_size: Double
)
