package it.rcs.corriere.core.domain.notifications.usecase

import it.rcs.corriere.core.domain.notifications.model.PushPermissionOutcome
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.permission.PushPermissionGate
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.repository.PendingPreferencesPersistence

/**
 * Segue/smette di seguire una firma editoriale: su `true` chiede il permesso
 * di sistema prima di persistere (negato ⇒ nessun write); su `false` persiste
 * senza chiedere il permesso.
 *
 * `signatures` di [PushPreferences] è una Map<externalId, Boolean>: anche il caso
 * `false` viene scritto.
 *
 * Prima del consenso il payload passa per [PendingPreferencesPersistence]; dopo il
 * consenso finisce in [NotificationPreferencesRepository.applyPreferences] e il
 * pending viene svuotato.
 */
class SetSignatureFollowUseCase(
    private val gate: PushPermissionGate,
    private val repository: NotificationPreferencesRepository,
    private val pendingPersistence: PendingPreferencesPersistence,
    private val consentResolvedProvider: () -> Boolean,
) {
    sealed interface Outcome {
        data object Applied : Outcome

        /** Permesso negato al prompt: nessun write. */
        data object DeniedAfterPrompt : Outcome

        /** Negazione definitiva: serve passare dalle impostazioni. */
        data object DeniedNeedsSettings : Outcome

        /** Errore in lettura o scrittura delle preferenze: nessuna modifica confermata. */
        data object Error : Outcome
    }

    /** Qualsiasi errore di lettura/scrittura diventa [Outcome.Error]. */
    suspend operator fun invoke(externalId: String, enabled: Boolean): Outcome {
        // Only following needs the system permission. Unfollowing is persisted even when
        // notifications are off.
        if (enabled) {
            when (val outcome = gate.requestIfNeeded()) {
                is PushPermissionOutcome.Denied -> return if (outcome.isHardDenial)
                    Outcome.DeniedNeedsSettings
                else
                    Outcome.DeniedAfterPrompt
                PushPermissionOutcome.Authorized -> { /* prosegui col persist */ }
            }
        }
        return try {
            // Pending state is read first so an unconfirmed earlier change is built on rather than
            // lost. A failed remote fetch throws from getOrThrow and becomes Error.
            val current = pendingPersistence.load()
                ?: repository.getCachedState()
                ?: repository.getCurrentState().getOrThrow()
            // Map plus replaces any existing entry for this id, so repeated calls keep one key,
            // and false stays as an explicit entry.
            val next = current.copy(signatures = current.signatures + (externalId to enabled))
            if (consentResolvedProvider()) {
                repository.applyPreferences(next)
                // Cleared only after applyPreferences returns. If it throws, the pending state
                // survives for the next attempt.
                pendingPersistence.clear()
            } else {
                pendingPersistence.save(next)
            }
            Outcome.Applied
        } catch (e: Throwable) {
            Outcome.Error
        }
    }
}
