package it.rcs.corriere.core.domain.browserid

/**
 * Accesso al Browser ID: restituisce quello esistente o ne crea uno nuovo.
 */
interface BrowserIdRepository {
    /**
     * Never null: the result is always a String, whether existing or new.
     */
    suspend fun getOrCreate(): String
}
