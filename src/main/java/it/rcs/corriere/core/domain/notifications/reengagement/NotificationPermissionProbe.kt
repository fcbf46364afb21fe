package it.rcs.corriere.core.domain.notifications.reengagement

/**
 * Verifica dello stato del permesso di notifica.
 */
interface NotificationPermissionProbe {

    /**
     * @return `true` se il permesso POST_NOTIFICATIONS è granted.
     */
    fun isGranted(): Boolean
}
