/*
 * Holds the text, color strings and two font sizes for the title and subtitle of each of three
 * numbered points as one immutable value.
 */
package remote_config.salespage2

/**
 * All twenty-four properties are non-null vals with no defaults, so every one must be supplied;
 * colors stay plain strings whose format nothing here checks.
 */
data class Point(
    val firstPointSubTitle: String,
    val firstPointSubTitleColor: String,
    val firstPointSubTitleFontSize: Double,
    val firstPointSubTitleFontSizeTab: Double,
    val firstPointTitle: String,
    val firstPointTitleColor: String,
    val firstPointTitleFontSize: Double,
    val firstPointTitleFontSizeTab: Double,
    val secondPointSubTitle: String,
    val secondPointSubTitleColor: String,
    val secondPointSubTitleFontSize: Double,
    val secondPointSubTitleFontSizeTab: Double,
    val secondPointTitle: String,
    val secondPointTitleColor: String,
    val secondPointTitleFontSize: Double,
    val secondPointTitleFontSizeTab: Double,
    val thirdPointSubTitle: String,
    val thirdPointSubTitleColor: String,
    val thirdPointSubTitleFontSize: Double,
    val thirdPointSubTitleFontSizeTab: Double,
    val thirdPointTitle: String,
    val thirdPointTitleColor: String,
    val thirdPointTitleFontSize: Double,
    val thirdPointTitleFontSizeTab: Double
)
