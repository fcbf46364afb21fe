package it.rcs.corriere.core.domain.notifications.usecase

import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.repository.PendingPreferencesPersistence

/**
 * Applica lo stato pending non ancora scritto, una volta risolto il consenso privacy.
 *
 * Legge lo stato pending persistito, lo applica tramite il repository e poi
 * cancella il pending.
 *
 * **Result:** ritorna `Result<Boolean>` — `true` se qualcosa è stato applicato,
 * `false` se non c'era pending. Ogni errore viene restituito come failure.
 */
class ApplyPendingOnConsentReadyUseCase(
    private val pendingPersistence: PendingPreferencesPersistence,
    private val repository: NotificationPreferencesRepository,
) {
    /**
     * Carica lo stato pending e lo applica se presente.
     *
     * @return Result<Boolean> true se applicato, false se nessun pending
     */
    suspend operator fun invoke(): Result<Boolean> = runCatching {
        val pending = pendingPersistence.load()
        if (pending != null) {
            repository.applyPreferences(pending)
            // The pending state is cleared only after a successful apply. If applyPreferences
            // throws, it stays saved and the failure is returned.
            pendingPersistence.clear()
            true
        } else {
            // With nothing saved, the result is success with false and the repository is never
            // called.
            false
        }
    }
}
