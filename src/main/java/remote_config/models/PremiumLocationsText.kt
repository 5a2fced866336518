/*
 * Immutable value pairing a text and a color string with two Double sizes.
 */
package remote_config.models

data class PremiumLocationsText(
    val text:String,
    val text_color:String,
    val text_size:Double,
    val text_tablet_size:Double
)
