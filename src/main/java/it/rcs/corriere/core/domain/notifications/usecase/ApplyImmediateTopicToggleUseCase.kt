package it.rcs.corriere.core.domain.notifications.usecase

import it.rcs.corriere.core.domain.notifications.model.PushPermissionOutcome
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.permission.PushPermissionGate
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.repository.PendingPreferencesPersistence
import kotlin.coroutines.cancellation.CancellationException

/**
 * Applica subito un singolo toggle di notifica (topic in evidenza o firma) come
 * [SetSignatureFollowUseCase]: su `true` chiede il permesso di sistema prima di persistere
 * (negato ⇒ nessun write); su `false` persiste senza chiedere il permesso.
 *
 * Prima del consenso il payload passa per [PendingPreferencesPersistence]; dopo il consenso
 * finisce in [NotificationPreferencesRepository.applyPreferences] e il pending viene svuotato.
 */
class ApplyImmediateTopicToggleUseCase(
    private val permissionGate: PushPermissionGate,
    private val repository: NotificationPreferencesRepository,
    private val pendingPersistence: PendingPreferencesPersistence,
    private val consentResolvedProvider: () -> Boolean,
) {
    /** Mappa di [PushPreferences] in cui scrivere il toggle. */
    enum class Group {
        /** [PushPreferences.featuredTopics]. */
        FEATURED,

        /** [PushPreferences.signatures]. */
        SIGNATURE,
    }

    sealed interface Outcome {
        data object Applied : Outcome

        /** Permesso negato al prompt: nessun write. */
        data object DeniedAfterPrompt : Outcome

        /** Negazione definitiva: serve passare dalle impostazioni. */
        data object DeniedNeedsSettings : Outcome

        /** Errore in lettura o scrittura delle preferenze: nessuna modifica confermata. */
        data object Error : Outcome
    }

    /**
     * Qualsiasi errore di lettura/scrittura diventa [Outcome.Error]. With
     * [persistSnapshotOnFollow], an applied follow also stores the resulting preferences through
     * [NotificationPreferencesRepository.savePreferences].
     */
    suspend operator fun invoke(
        externalId: String,
        enabled: Boolean,
        group: Group,
        persistSnapshotOnFollow: Boolean = true,
    ): Outcome {
        if (enabled) {
            when (val outcome = permissionGate.requestIfNeeded()) {
                is PushPermissionOutcome.Denied -> return if (outcome.isHardDenial) {
                    Outcome.DeniedNeedsSettings
                } else {
                    Outcome.DeniedAfterPrompt
                }
                PushPermissionOutcome.Authorized -> Unit
            }
        }
        return try {
            val current = pendingPersistence.load()
                ?: repository.getCachedState()
                ?: repository.getCurrentState().getOrThrow()
            val next = when (group) {
                Group.FEATURED -> current.copy(featuredTopics = current.featuredTopics + (externalId to enabled))
                Group.SIGNATURE -> current.copy(signatures = current.signatures + (externalId to enabled))
            }
            if (consentResolvedProvider()) {
                repository.applyPreferences(next)
                pendingPersistence.clear()
                if (enabled && persistSnapshotOnFollow) {
                    repository.savePreferences(next)
                }
            } else {
                pendingPersistence.save(next)
            }
            Outcome.Applied
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Outcome.Error
        }
    }
}
