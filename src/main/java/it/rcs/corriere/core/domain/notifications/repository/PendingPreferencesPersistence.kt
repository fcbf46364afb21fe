package it.rcs.corriere.core.domain.notifications.repository

import it.rcs.corriere.core.domain.notifications.model.PushPreferences

/**
 * Persistenza locale delle preferenze push che non possono ancora essere applicate
 * finché il consenso privacy non è risolto.
 */
interface PendingPreferencesPersistence {
    /**
     * Salva lo stato preferenze pending.
     */
    suspend fun save(preferences: PushPreferences)

    /**
     * Carica lo stato preferenze pending (null se nessuno salvato).
     */
    suspend fun load(): PushPreferences?

    /**
     * Elimina lo stato preferenze pending.
     */
    suspend fun clear()
}
