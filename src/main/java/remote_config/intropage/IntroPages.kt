/*
 * Groups the intro page list with default and selected point values, all nullable.
 */
package remote_config.intropage

data class IntroPages(
    val intro_list: List<Intro>?,
    val pointDefault: String?,
    val pointSelected: String?,
)
