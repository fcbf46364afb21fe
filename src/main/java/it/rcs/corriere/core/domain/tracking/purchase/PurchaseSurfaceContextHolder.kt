package it.rcs.corriere.core.domain.tracking.purchase

import it.rcs.corriere.core.domain.tracking.model.SubscriptionSurface

/**
 * Proprietario del "contesto superficie" della sottoscrizione: l'ultima superficie
 * ([SubscriptionSurface]) registrata.
 *
 * Fallback: se nessun `record()` è mai arrivato, `latestOrDefault()` ritorna
 * [SubscriptionSurface.VETRINA].
 */
class PurchaseSurfaceContextHolder {

    /**
     * record, latestOrDefault and clear all go through this lock, so a read from another thread
     * sees the latest record or clear.
     */
    private val lock = Any()
    private var latestSurface: SubscriptionSurface? = null

    /** Registra la superficie corrente (sovrascrive il valore precedente). */
    fun record(surface: SubscriptionSurface) {
        synchronized(lock) { latestSurface = surface }
    }

    /** Ultima superficie registrata oppure [SubscriptionSurface.VETRINA] se nessun `record` ancora. */
    fun latestOrDefault(): SubscriptionSurface =
        synchronized(lock) { latestSurface } ?: SubscriptionSurface.VETRINA

    /** Dimentica la superficie registrata. */
    fun clear() {
        // After clear, latestOrDefault falls back to VETRINA again until the next record.
        synchronized(lock) { latestSurface = null }
    }
}
