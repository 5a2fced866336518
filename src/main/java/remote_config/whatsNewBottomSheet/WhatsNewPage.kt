/*
 * Groups one button, title and subtitle with a first-launch flag and a feature list.
 */
package remote_config.whatsNewBottomSheet

data class WhatsNewPage(
    val button: Button,
    val features: List<Feature>,
    val firstLaunch: Boolean,
    val subTitle: SubTitle,
    val title: Title
)
