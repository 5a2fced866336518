/*
 * Groups a background colour, a Title and a list of Point entries.
 */
package remote_config.settingPage

data class PurchaseBanner(
    val bgColor: String,
    val points: List<Point>,
    val title: Title
)
