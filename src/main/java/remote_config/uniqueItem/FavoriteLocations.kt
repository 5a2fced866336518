/*
 * Plain holder for a title string, its color and two text sizes.
 */
package remote_config.uniqueItem

data class FavoriteLocations(
    val title: String,
    val title_text_color: String,
    val title_text_size: Double,
    val title_text_tab_size: Double
)
