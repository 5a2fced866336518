package remote_config.ads

/**
 * Read-only pair of an Int count and Boolean flag, compared by value.
 */
data class Openads(
    val openadscount: Int,
    val openadshideshow: Boolean
)
