/*
 * Holds a close button's color and a flag for whether it is hidden.
 */
package remote_config.models

data class CloseButton(
    val close_button_color: String,
    val close_button_isHide: Boolean,
)
