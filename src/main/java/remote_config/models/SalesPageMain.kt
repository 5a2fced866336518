/*
 * Groups the styled pieces of one sales screen into a single immutable data class value: several
 * text blocks, a close flag and button, a plan list, and a string for the default plan.
 */
package remote_config.models

/**
 * The first property needs backticks because a Kotlin identifier cannot otherwise start with a
 * digit.
 */
data class SalesPageMain(
    val `140_Premium_Locations_text`: PremiumLocationsText,
    val Lightning_fast_connectivity_text: LightningFastConnectivityText,
    val advanced_military_encryption_text: AdvancedMilitaryEncryptionText,
    val autoRenewTag: AutoRenewTag,
    val close: Boolean,
    val close_button: CloseButton,
    val continue_text: ContinueText,
    val defaultSelectedPlan: String,
    val experience_with_zero_ads_text: ExperienceWithZeroAdsText,
    val per_month_price_tag: PerMonthPriceTag,
    val premiumPlans: List<PremiumPlan>,
    val proceed_with_ads_text: ProceedWithAdsText,
    val restore_text: RestoreText,
    val title_sales_page: TitleSalesPage
)
