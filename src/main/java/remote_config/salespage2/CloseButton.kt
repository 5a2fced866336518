/*
 * Holds a close button's colour string and a flag for hiding it.
 */
package remote_config.salespage2

data class CloseButton(
    val closeButtonColor: String,
    val isHide: Boolean
)
