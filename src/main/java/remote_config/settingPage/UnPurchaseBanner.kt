/*
 * Groups a background color string, a list of points and a title.
 */
package remote_config.settingPage

data class UnPurchaseBanner(
    val bgColor: String,
    val points: List<PointX>,
    val title: Title
)
