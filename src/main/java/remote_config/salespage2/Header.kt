/*
 * Read-only header title text, colour string and two font sizes, compared by value.
 */
package remote_config.salespage2

data class Header(
    val headertitle: String,
    val headertitleColor: String,
    val headertitleFontSize: Double,
    val headertitleFontSizeTab: Double
)
