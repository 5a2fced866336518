package remote_config.ads

/**
 * Pairs an Int count with a Boolean flag, matching Openads field for field.
 */
data class IsShowAppOpenAdsOnLaunch(
    val openadscount: Int,
    val openadshideshow: Boolean
)
