package it.rcs.corriere.core.domain.notifications.reengagement

/**
 * Sorgente che genera la richiesta tardiva di permesso POST_NOTIFICATIONS.
 */
sealed interface ReEngagementTrigger {

    /** Ingresso in Ultime notizie. */
    data object UltimeNewsEntry : ReEngagementTrigger

    /** Contatore dei cold-start. */
    data object ColdStartCounter : ReEngagementTrigger

    /** Conferma negata in Impostazioni. */
    data object SettingsConfirmDenied : ReEngagementTrigger
}
