package it.rcs.corriere.shell.appcar

import it.rcs.corriere.core.domain.audio.appcar.model.AppCarCreditsState
import it.rcs.corriere.navigation.AppDestination

/**
 * Decide se mostrare il paywall App Car (vetrina) quando i crediti risultano
 * esauriti, solo se non è già stato mostrato per quella voce esaurita. È un gate
 * puro: decide soltanto "sì/no", la navigazione è delegata a [AppCarWallOverlayHost].
 *
 * Il dedup è per voce esaurita ([dedupKey]): la stessa `exhausted_at` non riarma,
 * una nuova `exhausted_at` sì.
 */
internal object AppCarWallGating {

    fun shouldShowAppCarWall(
        creditsState: AppCarCreditsState,
        isEntitled: Boolean,
        lastShownExhaustedAt: String?,
        currentDestination: AppDestination,
    ): Boolean {
        // Any other route returns false; the wall is shown only once the route is Main again.
        if (currentDestination !is AppDestination.Main) return false
        if (isEntitled) return false

        // States that are not Resolved never show the wall.
        val resolved = creditsState as? AppCarCreditsState.Resolved ?: return false
        if (!resolved.status.limitReached) return false

        // A null last-shown value never matches a key, so the first exhausted entry always shows.
        // A blank timestamp maps to the sentinel, so null and blank timestamps are suppressed
        // together after the first showing.
        return dedupKey(resolved) != lastShownExhaustedAt
    }

    /**
     * Chiave di una voce esaurita = `exhausted_at` stesso. Senza timestamp (nullo o
     * vuoto) si usa una sentinella stabile: si sopprime dopo il primo mostrato.
     */
    fun dedupKey(resolved: AppCarCreditsState.Resolved): String =
        resolved.status.exhaustedAt?.takeIf { it.isNotBlank() } ?: NO_TIMESTAMP_SENTINEL

    /**
     * Custom-variables del funnel della vetrina: se il limite è stato raggiunto e
     * `exhausted_at` (stringa vuota se assente).
     */
    fun creditCustomVariables(resolved: AppCarCreditsState.Resolved): Map<String, String> =
        mapOf(
            CV_LIMIT_REACHED to resolved.status.limitReached.toString(),
            CV_EXHAUSTED_AT to (resolved.status.exhaustedAt ?: ""),
        )

    const val CV_LIMIT_REACHED = "app_car_credit_limit_reached"
    const val CV_EXHAUSTED_AT = "app_car_credit_exhausted_at"
    const val NO_TIMESTAMP_SENTINEL = "limit_reached_no_ts"
}
