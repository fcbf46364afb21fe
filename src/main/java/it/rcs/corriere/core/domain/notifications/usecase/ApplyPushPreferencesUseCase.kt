package it.rcs.corriere.core.domain.notifications.usecase

import it.rcs.corriere.core.domain.notifications.model.PushPermissionOutcome
import it.rcs.corriere.core.domain.notifications.model.PushPreferencesPendingState
import it.rcs.corriere.core.domain.notifications.permission.PushPermissionGate
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.repository.PendingPreferencesPersistence
import kotlinx.coroutines.flow.StateFlow

/**
 * Domain use case:
 * 1) requests OS push permission only if needed
 * 2) applies the pending preferences through the repository, or persists them
 *    until privacy consent is resolved
 */
class ApplyPushPreferencesUseCase(
    private val gate: PushPermissionGate,
    private val pendingStateProvider: StateFlow<PushPreferencesPendingState>,
    private val pendingStateReset: () -> Unit,
    private val pendingPersistence: PendingPreferencesPersistence,
    private val repository: NotificationPreferencesRepository,
    private val consentResolvedProvider: () -> Boolean,
) {
    /**
     * Applied covers both a repository write and a save that waits for consent.
     */
    sealed interface Outcome {
        data object Applied : Outcome
        data object Skipped : Outcome
        data object DeniedNeedsSettings : Outcome
        data object DeniedAfterPrompt : Outcome
    }

    suspend operator fun invoke(): Outcome {
        // On denial nothing is saved, applied or reset, so the pending state survives for a later
        // attempt.
        val permission = gate.requestIfNeeded()
        if (permission is PushPermissionOutcome.Denied) {
            return if (permission.isHardDenial) {
                Outcome.DeniedNeedsSettings
            } else {
                Outcome.DeniedAfterPrompt
            }
        }

        val pending = pendingStateProvider.value.toPushPreferences()

        // Se il consenso privacy non è ancora concesso, persiste il pending
        // (verrà applicato quando il consenso sarà risolto)
        if (!consentResolvedProvider()) {
            // The state is saved before the reset, so it is never dropped without a copy. Callers
            // still receive Applied.
            pendingPersistence.save(pending)
            pendingStateReset()
            return Outcome.Applied
        }

        // Consenso concesso: applica tramite il repository
        repository.applyPreferences(pending)
        // The reset runs only after applyPreferences returns. If it throws, the exception
        // propagates and the pending state is kept.
        pendingStateReset()
        return Outcome.Applied
    }
}
