package it.rcs.corriere.core.domain.tracking.repository

import java.time.Instant

/**
 * Stato di tracciamento persistito tra le sessioni.
 */
interface TrackingStateRepository {

    /** Restituisce la data di primo launch (persistita); null alla prima esecuzione assoluta. */
    suspend fun firstLaunchDate(): Instant?

    suspend fun setFirstLaunchDate(instant: Instant)

    /** Restituisce true se l'utente ha effettuato il login in una sessione precedente. */
    suspend fun hasLoggedInBefore(): Boolean

    /**
     * Takes no argument, so it can only set the flag. This interface offers no way to reset it to
     * false.
     */
    suspend fun setHasLoggedInBefore()

    /**
     * Insieme degli eventi di retention gia' emessi in una sessione precedente:
     * evita di rimandarli.
     */
    suspend fun firedRetentionEvents(): Set<String>

    /** Marca [eventKey] come gia' emesso, per non reinviarlo nelle sessioni successive. */
    suspend fun markRetentionEventFired(eventKey: String)

    /** Ultima pagina tracciata. */
    suspend fun lastTrackedPage(): String?

    suspend fun setLastTrackedPage(pageName: String)

    /** Ultimo push status conosciuto: `null` se mai osservato, altrimenti `true`/`false`. */
    suspend fun lastPushStatus(): Boolean?

    suspend fun setLastPushStatus(enabled: Boolean)
}
