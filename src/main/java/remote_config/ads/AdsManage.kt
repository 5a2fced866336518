/*
 * Immutable data class grouping four nested ad setting types and two Boolean flags into one value.
 */
package remote_config.ads

data class AdsManage(
    val interstitialads: Interstitialads,
    val interstitialadsIntro: InterstitialadsIntro,
    val isNativeAdsDisconnectedPage: Boolean,
    val isNativeAdsHomePage: Boolean,
    val isShowAppOpenAdsOnLaunch: IsShowAppOpenAdsOnLaunch,
    val openads: Openads
)
