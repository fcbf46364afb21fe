/*
 * Holds the state of the all-sections screen and turns its events into state changes, tracking
 * calls and one-shot effects. From construction it follows the auth flow and keeps isUserLoggedIn
 * in step with it. An Initialize event starts one content collection, which is kept in
 * subscriptionJob and maps each Result to loading, content or error state. Clicks on cards,
 * sections and local editions log the tap, send a menu-item tracking event and emit a navigation
 * effect from a new coroutine.
 */
package it.rcs.corriere.feature.home.allsections

import android.util.Log

import androidx.lifecycle.viewModelScope

import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.allsections.usecase.GetAllSectionsContentUseCase
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AllSectionsViewModel(
    private val getAllSectionsContentUseCase: GetAllSectionsContentUseCase,
    private val trackEvent: TrackEventUseCase,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase
) : BaseCorriereViewModel<AllSectionsState, AllSectionsEvent, AllSectionsEffect>(
    initialState = AllSectionsState()
) {
    /**
     * Keeps the content collection so that repeated Initialize events don't start a second
     * collector while the first one is still running.
     */
    private var subscriptionJob: Job? = null

    init {
        // Runs for as long as viewModelScope lives, and each emission recomputes the flag, so any
        // auth state other than Authenticated counts as logged out.
        viewModelScope.launch {
            getCurrentAuthState().collect { authState ->
                updateState { it.copy(isUserLoggedIn = authState is AuthState.Authenticated) }
            }
        }
    }

    override fun onEvent(event: AllSectionsEvent) {
        when (event) {
            AllSectionsEvent.Initialize -> startSubscriptionIfNeeded()
            is AllSectionsEvent.OnActiveChanged -> handleActiveChanged(event.isActive)
            is AllSectionsEvent.CardClicked -> onCardClicked(event.cardId, event.label)
            is AllSectionsEvent.SectionClicked -> onSectionClicked(event.sectionId, event.label)
            is AllSectionsEvent.LocalEditionClicked -> onLocalEditionClicked(event.editionId, event.label)
            AllSectionsEvent.ModifyLocalClicked -> onModifyLocalClicked()
        }
    }

    private fun handleActiveChanged(isActive: Boolean) {
        // Repeated values are ignored, so the open-menu event fires only when the value changes
        // from false to true.
        if (state.value.isActive == isActive) return
        updateState { it.copy(isActive = isActive) }
        if (isActive) trackMenuOpened()
    }

    private fun trackMenuOpened() {
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                CommonActionTracking.openMenuAction(),
                CommonActionTracking.openMenuParams("home")
            )
        )
    }

    private fun trackMenuItemClicked(label: String?) {
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                CommonActionTracking.actionMenuItemAction(
                    "voce_menu"
                ),
                CommonActionTracking.actionMenuParams(
                    label.orEmpty(), "home"
                )
            )
        )
    }

    private fun startSubscriptionIfNeeded() {
        val activeJob = subscriptionJob
        // A running job makes Initialize a no-op. A completed or failed job lets Initialize retry
        // the load.
        if (activeJob != null && activeJob.isActive) return
        updateState { it.copy(isLoading = true, hasError = false) }
        subscriptionJob = viewModelScope.launch {
            try {
                // Each Result either replaces the content and clears the error, or clears the
                // content and sets hasError. A failed Result doesn't stop collection, so a later
                // success restores the content.
                getAllSectionsContentUseCase().collect { value ->
                    value.getOrNull()?.let { content ->
                        updateState { it.copy(isLoading = false, content = content, hasError = false) }
                    }

                    value.exceptionOrNull()?.let { throwable ->
                        Log.e(TAG, "Failed to load all-sections content", throwable)
                        updateState { it.copy(isLoading = false, content = null, hasError = true) }
                    }
                }
            } catch (ce: CancellationException) {
                // Rethrowing lets the coroutine stop when the scope is cancelled, instead of
                // reporting the cancellation as a load error.
                throw ce
            } catch (t: Throwable) {
                // An exception thrown by the flow itself ends collection, so the job goes inactive
                // and the next Initialize starts a new one.
                Log.e(TAG, "Unexpected error while collecting all-sections content", t)
                updateState { it.copy(isLoading = false, content = null, hasError = true) }
            }
        }
    }

    private fun onSectionClicked(sectionId: String, label: String?) {
        logTap(TapKind.SECTION, sectionId)
        trackMenuItemClicked(label)
        viewModelScope.launch {
            sendEffect(AllSectionsEffect.OpenSectionDetail(sectionId))
        }
    }

    private fun onCardClicked(cardId: String, label: String?) {
        logTap(TapKind.CARD, cardId)
        trackMenuItemClicked(label)
        // The card id is passed as the section id of the same detail effect that section clicks
        // use.
        viewModelScope.launch {
            sendEffect(AllSectionsEffect.OpenSectionDetail(cardId))
        }
    }

    private fun onLocalEditionClicked(localId: String, label: String?) {
        logTap(TapKind.LOCAL_EDITION, localId)
        trackMenuItemClicked(label)
        viewModelScope.launch {
            sendEffect(AllSectionsEffect.OpenLocalSectionDetail(localId))
        }
    }

    private fun onModifyLocalClicked() {
        // Sends no tracking event, only the log line and the city-selector effect.
        logTap(TapKind.MODIFY_LOCAL, null)
        viewModelScope.launch {
            sendEffect(AllSectionsEffect.OpenCitySelector)
        }
    }

    private fun logTap(kind: TapKind, value: String?) {
        // A null value gives a log line without the value part.
        if (value != null) {
            Log.d(TAG, "Tap event=${kind.name} value=$value")
            return
        }
        Log.d(TAG, "Tap event=${kind.name}")
    }

    private companion object {
        const val TAG = "AllSectionsViewModel"
    }

    private enum class TapKind {
        CARD,
        SECTION,
        LOCAL_EDITION,
        MODIFY_LOCAL
    }
}
