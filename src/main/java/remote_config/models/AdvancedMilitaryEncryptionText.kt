/*
 * Holds one label's text, color, and separate phone and tablet text sizes.
 */
package remote_config.models

data class AdvancedMilitaryEncryptionText(
    val text: String,
    val text_color: String,
    val text_size: Double,
    val text_tablet_size: Double,
)
