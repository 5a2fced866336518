/*
 * Plain value holder for a purchase button's colours, title and two Double font sizes.
 */
package remote_config.salespage2

data class PurchaseButtonText(
    val purchaseButtonbgColor: String,
    val purchaseButtontitle: String,
    val purchaseButtontitleColor: String,
    val purchaseButtontitleFontSize: Double,
    val purchaseButtontitleFontSizeTab: Double
)
