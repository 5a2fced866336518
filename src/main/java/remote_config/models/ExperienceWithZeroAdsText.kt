/*
 * Holds non-null label text with its color and phone and tablet sizes.
 */
package remote_config.models

data class ExperienceWithZeroAdsText(
    val text: String,
    val text_color: String,
    val text_size: Double,
    val text_tablet_size: Double,
)
