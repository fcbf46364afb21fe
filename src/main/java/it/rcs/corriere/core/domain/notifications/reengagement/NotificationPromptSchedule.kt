package it.rcs.corriere.core.domain.notifications.reengagement

import java.util.concurrent.TimeUnit

/**
 * Calculator dello scheduler di richiesta del permesso POST_NOTIFICATIONS.
 *
 * Implementa la regola di cadenza:
 *
 *   - prima richiesta: 48 h dalla prima install
 *   - rinvio #1: 10 gg dall'ultima richiesta mostrata
 *   - rinvii successivi (≥2): ogni 30 gg dall'ultima richiesta mostrata
 *
 * La funzione è pura: prende tutti gli input come parametri e non legge
 * mai `now` da un clock di sistema.
 */
object NotificationPromptSchedule {

    /** Soglia di tolleranza iniziale: 48 h. */
    val FIRST_DELAY_MS: Long = TimeUnit.HOURS.toMillis(48)

    /** Soglia di tolleranza del primo rinvio: 10 gg. */
    val SECOND_DELAY_MS: Long = TimeUnit.DAYS.toMillis(10)

    /** Soglia di tolleranza dei rinvii successivi al secondo: 30 gg. */
    val RECURRING_DELAY_MS: Long = TimeUnit.DAYS.toMillis(30)

    /**
     * @param installTime epoch-ms risolto da [AppInstallTimeProvider]. `null` =>
     *   non si mostra nulla.
     * @param now istante "ora" iniettato dal chiamante.
     * @param state snapshot di `(shownCount, lastShownAt)`.
     * @param notificationsEnabled granted flag del permesso.
     *
     * @return `true` se la richiesta del permesso deve essere mostrata
     *   ora (cioè se è trascorsa la tolleranza richiesta).
     */
    fun shouldShowPrompt(
        installTime: Long?,
        now: Long,
        state: NotificationPromptScheduleState,
        notificationsEnabled: Boolean,
    ): Boolean {
        // A granted permission wins over every other input, including a missing install time.
        if (notificationsEnabled) return false
        if (installTime == null) return false

        // A null cadence means the prompt was shown but lastShownAt is missing; that state never
        // prompts until a timestamp is stored.
        val cadence = resolveCadence(installTime, state) ?: return false
        // Reaching the delay exactly qualifies: installed at T, the first prompt is due at T +
        // 172,800,000 ms (48 h). A reference instant later than now never qualifies.
        return now >= cadence.referenceInstant &&
            now - cadence.referenceInstant >= cadence.requiredDelayMs
    }

    /**
     * Istante di riferimento e tolleranza da attendere. Restituisce `null`
     * quando la richiesta è già stata mostrata ma manca `lastShownAt`.
     */
    private fun resolveCadence(
        installTime: Long,
        state: NotificationPromptScheduleState,
    ): Cadence? =
        when {
            // Any count at or below zero uses the install time and ignores lastShownAt; a count of
            // 1 waits 10 days, 2 or more wait 30.
            state.shownCount <= FIRST_APPEARANCE -> Cadence(installTime, FIRST_DELAY_MS)
            state.shownCount == SECOND_APPEARANCE ->
                state.lastShownAt?.let { Cadence(referenceInstant = it, requiredDelayMs = SECOND_DELAY_MS) }

            else -> state.lastShownAt?.let { Cadence(referenceInstant = it, requiredDelayMs = RECURRING_DELAY_MS) }
        }

    private const val FIRST_APPEARANCE = 0
    private const val SECOND_APPEARANCE = 1

    private data class Cadence(
        val referenceInstant: Long,
        val requiredDelayMs: Long,
    )
}
