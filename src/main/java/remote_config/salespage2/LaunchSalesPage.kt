/*
 * Nests the other value classes together with flags, an integer alert value, an ID string and a
 * point list in one immutable data object, so two instances are equal only when every nested part
 * is equal.
 */
package remote_config.salespage2

data class LaunchSalesPage(
    val NotificationAlert: Int,
    val auto_renew_tag: AutoRenewTag,
    val close: Boolean,
    val closeButton: CloseButton,
    val freeTrialText: FreeTrialText,
    val header: Header,
    val notificationContent: NotificationContent,
    val points: List<Point>,
    val purchaseButtonText: PurchaseButtonText,
    val salespageID: String,
    val viewAllPlans: ViewAllPlans
)
