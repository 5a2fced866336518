/*
 * Holds the view-all-plans title, its colour and two Int font sizes.
 */
package remote_config.salespage2

data class ViewAllPlans(
    val viewAllPlanstitle: String,
    val viewAllPlanstitleColor: String,
    val viewAllPlanstitleFontSize: Int,
    val viewAllPlanstitleFontSizeTab: Int
)
