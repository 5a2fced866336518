/*
 * Pairs a notification's title and description as two read-only strings, equal by value.
 */
package remote_config.salespage2

data class NotificationContent(
    val description: String,
    val title: String
)
