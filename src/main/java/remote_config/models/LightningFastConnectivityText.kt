/*
 * Holds a label's text and color, with separate sizes for phones and tablets.
 */
package remote_config.models

data class LightningFastConnectivityText(
    val text: String,
    val text_color: String,
    val text_size: Double,
    val text_tablet_size: Double,
)
