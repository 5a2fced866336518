/*
 * Bundles free trial title text, colour and two font sizes with an integer divisor, all read-only.
 */
package remote_config.salespage2

data class FreeTrialText(
    val divideValueForMonthOrYear: Int,
    val freeTrialtitle: String,
    val freeTrialtitleColor: String,
    val freeTrialtitleFontSize: Double,
    val freeTrialtitleFontSizeTab: Double
)
