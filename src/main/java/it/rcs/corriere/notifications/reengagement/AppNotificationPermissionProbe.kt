/*
 * Adapts the notification permission checker to the domain's probe interface, asking the checker
 * again on every isGranted call.
 */
package it.rcs.corriere.notifications.reengagement

import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.notifications.permission.NotificationPermissionChecker

class AppNotificationPermissionProbe(
    private val checker: NotificationPermissionChecker,
) : NotificationPermissionProbe {
    override fun isGranted(): Boolean = checker.isGranted()
}
