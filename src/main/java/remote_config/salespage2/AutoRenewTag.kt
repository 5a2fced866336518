/*
 * Immutable value holder for a tag's text, colour string and two font sizes.
 */
package remote_config.salespage2

data class AutoRenewTag(
    val autoRenewTag: String,
    val autoRenewTagColor: String,
    val autoRenewTagFontSize: Double,
    val autoRenewTagFontSizeTab: Double
)
