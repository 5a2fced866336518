package remote_config.ads

/**
 * Mirrors Interstitialads field for field, yet as a separate type never equals it.
 */
data class InterstitialadsIntro(
    val interstitialadscount: Int,
    val interstitialadshideshow: Boolean
)
