package remote_config.ads

/**
 * Holds an Int count and a Boolean flag; data class equality compares both.
 */
data class Interstitialads(
    val interstitialadscount: Int,
    val interstitialadshideshow: Boolean
)
