/*
 * Pairs a PurchaseBanner with an UnPurchaseBanner; both properties are non-null.
 */
package remote_config.settingPage

data class SettingPage(
    val purchaseBanner: PurchaseBanner,
    val unPurchaseBanner: UnPurchaseBanner
)
