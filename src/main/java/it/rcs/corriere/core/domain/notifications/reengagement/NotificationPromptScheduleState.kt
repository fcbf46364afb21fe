package it.rcs.corriere.core.domain.notifications.reengagement

/**
 * Snapshot dello stato di scheduler della richiesta del permesso
 * POST_NOTIFICATIONS.
 *
 * @property shownCount quante volte la richiesta è stata mostrata fino
 *   ad adesso.
 * @property lastShownAt epoch-ms dell'ultima richiesta mostrata, oppure
 *   `null` se mai mostrata.
 */
data class NotificationPromptScheduleState(
    val shownCount: Int,
    val lastShownAt: Long?,
)
