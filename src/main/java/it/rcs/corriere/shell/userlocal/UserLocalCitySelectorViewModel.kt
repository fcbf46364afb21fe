package it.rcs.corriere.shell.userlocal

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.R
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.designsystem.components.userlocal.CityListItemModel
import it.rcs.corriere.core.designsystem.components.userlocal.UserLocalCitySelectorVariant
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.userlocal.model.AvailableLocalsState
import it.rcs.corriere.core.domain.userlocal.model.LocalSection
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.model.resolvedLocalId
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import it.rcs.corriere.core.domain.userlocal.usecase.RefreshUserLocalUseCase
import it.rcs.corriere.navigation.WebSyncMessageVariant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * `UserLocalCitySelectorVM`: view model of the local city selector sheet,
 * built on [UserLocalRepository].
 *
 * - Re-selecting the current city closes the sheet silently.
 * - A confirmed save emits the web-sync confirmation effect.
 * - The web-sync message is FIRST_CHOICE or MODIFIES_EXISTING depending on
 *   whether the user already had a resolved local.
 */
class UserLocalCitySelectorViewModel(
    private val userLocalRepository: UserLocalRepository,
    private val refreshUserLocalUseCase: RefreshUserLocalUseCase,
    private val authStateHolder: AuthStateHolder,
    private val trackEvent: TrackEventUseCase,
) : BaseCorriereViewModel<UserLocalCitySelectorState, UserLocalCitySelectorEvent, UserLocalCitySelectorEffect>(
    initialState = UserLocalCitySelectorState(),
) {

    /** Ensures the `modifica_locale` action is tracked once per sheet opening. */
    private var modificaLocaleActionTracked = false

    init {
        observeCatalogAndUserLocal()
        observeAuthTransitions()
    }

    override fun onEvent(event: UserLocalCitySelectorEvent) {
        when (event) {
            UserLocalCitySelectorEvent.Initialize -> handleInitialize()
            is UserLocalCitySelectorEvent.OnCityClicked -> handleCityClicked(event.cityId)
            UserLocalCitySelectorEvent.OnClose -> dispatch(UserLocalCitySelectorEffect.Dismiss)
            UserLocalCitySelectorEvent.OnRetry -> handleRetry()
            UserLocalCitySelectorEvent.OnLoginClicked -> dispatch(UserLocalCitySelectorEffect.NavigateToLogin)
            UserLocalCitySelectorEvent.OnSignupClicked -> dispatch(UserLocalCitySelectorEffect.NavigateToSignup)
        }
    }

    private fun handleInitialize() {
        // Users who are not authenticated get no tracking and no catalog refresh.
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            updateState { it.copy(variant = UserLocalCitySelectorVariant.LoginRequired) }
            return
        }
        // The modifica_locale action is tracked only once until the sheet is dismissed.
        if (!modificaLocaleActionTracked) {
            modificaLocaleActionTracked = true
            trackEvent(
                TrackingEvent.TrackingAction.Custom(
                    name = CommonActionTracking.modificaLocaleAction(),
                    params = CommonActionTracking.modificaLocaleParams(),
                ),
            )
        }
        // Reads the current values synchronously so the variant is correct before any refresh is
        // launched.
        val catalog = userLocalRepository.observeAvailableLocals().value
        val userLocal = userLocalRepository.observeState().value
        updateVariant(catalog, userLocal)

        // Catalog failed or came back empty: ask for a refresh.
        if (catalog is AvailableLocalsState.Error || catalog is AvailableLocalsState.Empty) {
            viewModelScope.launch { refreshUserLocalUseCase() }
        }
    }

    private fun handleCityClicked(cityId: String) {
        // Ignores clicks while a save is in flight, so a double tap cannot start two saves.
        if (state.value.isSaving) {
            return
        }
        val current = state.value.variant as? UserLocalCitySelectorVariant.Content
        // When the variant is not Content, current is null and the comparison is false, so the
        // click goes on to save.
        if (cityId == current?.selectedId) {
            // Same city re-selected, close silently.
            dispatch(UserLocalCitySelectorEffect.Dismiss)
            return
        }
        // Captured before the save starts, so the message reflects whether the user had already
        // chosen a city before this selection.
        val variant = currentWebSyncVariant()
        val cityTitle =
            (state.value.variant as? UserLocalCitySelectorVariant.Content)
                ?.cities
                ?.firstOrNull { it.id == cityId }
                ?.title
                ?.takeIf { it.isNotBlank() }

        // Track the newly selected city by its catalog title, falling back
        // to cityId when no title is available.
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = CommonActionTracking.salvaLocaleAction(),
                params = CommonActionTracking.salvaLocaleParams(cityTitle ?: cityId),
            ),
        )
        confirmCitySelection(cityId, variant)
    }

    private fun currentWebSyncVariant(): WebSyncMessageVariant {
        // A resolved local without a fallback reason means the user already
        // chose a city; anything else is treated as a first choice.
        val resolved = userLocalRepository.observeState().value
        // A Resolved state that carries a fallback reason is still treated as a first choice.
        return if (resolved is UserLocalState.Resolved && resolved.fallbackReason == null) {
            WebSyncMessageVariant.MODIFIES_EXISTING
        } else {
            WebSyncMessageVariant.FIRST_CHOICE
        }
    }

    /**
     * Saves the selected city while the state is marked as saving, then
     * emits the web-sync confirmation effect on success.
     *
     * Hard timeout ([SAVE_CONFIRMATION_TIMEOUT_MS]): if `UserLocalRepository.selectLocal`
     * doesn't return within the deadline we force-close the sheet and emit
     * the error Snackbar. The save runs in its own job, so the timeout only
     * stops waiting for it.
     */
    private fun confirmCitySelection(
        cityId: String,
        webSyncVariant: WebSyncMessageVariant,
    ) {
        updateState { it.copy(isSaving = true) }
        viewModelScope.launch {
            // The job is a child of viewModelScope, not of the launching coroutine, so it keeps
            // running past the timeout and is cancelled only when the view model is cleared. A
            // save that finishes after the timeout triggers no effect.
            val saveJob = viewModelScope.async { runSelectLocal(cityId) }
            val result =
                withTimeoutOrNull(SAVE_CONFIRMATION_TIMEOUT_MS) {
                    saveJob.await()
                }
            // Cleared before any effect is sent, on success, failure and timeout alike, so clicks
            // are accepted again.
            updateState { it.copy(isSaving = false) }

            when {
                // runSelectLocal always returns a non-null Result, so null here can only mean the
                // timeout expired.
                result == null -> {
                    // Timeout: close the sheet and surface the generic
                    // error snackbar.
                    Log.w(
                        "UserLocalCitySelectorVM",
                        "selectLocal timeout after ${SAVE_CONFIRMATION_TIMEOUT_MS}ms (cityId=$cityId)",
                    )
                    dismissWithErrorSnackbar()
                }
                result.isSuccess -> {
                    dispatch(UserLocalCitySelectorEffect.ShowWebSyncConfirmation(webSyncVariant))
                }
                else -> {
                    Log.w(
                        "UserLocalCitySelectorVM",
                        "selectLocal failed (cityId=$cityId): ${result.exceptionOrNull()?.message}",
                    )
                    dismissWithErrorSnackbar()
                }
            }
        }
    }

    /**
     * Shared side-effect sequence for both the explicit-failure branch
     * and the timeout branch of [confirmCitySelection]: reset the
     * tracking guard, ask the host to close the sheet, and surface the
     * generic error Snackbar.
     */
    private suspend fun dismissWithErrorSnackbar() {
        // This path calls sendEffect directly and bypasses dispatch(), so the tracking guard has
        // to be reset here by hand.
        modificaLocaleActionTracked = false
        sendEffect(UserLocalCitySelectorEffect.Dismiss)
        sendEffect(
            UserLocalCitySelectorEffect.ShowErrorSnackbar(R.string.user_local_selector_error_snackbar),
        )
    }

    /**
     * Wrapper around the save so an unexpected exception still resolves
     * to a `Result.failure` instead of escaping the coroutine.
     * `CancellationException` is re-thrown so cancellation is not turned
     * into a "selectLocal failed" error.
     */
    private suspend fun runSelectLocal(cityId: String): Result<Unit> =
        try {
            userLocalRepository.selectLocal(cityId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("UserLocalCitySelectorVM", "selectLocal threw (cityId=$cityId)", e)
            Result.failure(e)
        }

    private fun handleRetry() {
        viewModelScope.launch { refreshUserLocalUseCase() }
    }

    private fun dispatch(effect: UserLocalCitySelectorEffect) {
        // Resetting the guard before the effect goes out means the next Initialize tracks
        // modifica_locale again.
        if (effect.dismissesSheet()) {
            modificaLocaleActionTracked = false
        }
        // Sending happens in a new coroutine so that onEvent never suspends.
        viewModelScope.launch { sendEffect(effect) }
    }

    private fun UserLocalCitySelectorEffect.dismissesSheet(): Boolean =
        when (this) {
            // The when has no else branch, so adding a new effect type forces a decision about
            // whether it resets the tracking guard.
            UserLocalCitySelectorEffect.Dismiss,
            UserLocalCitySelectorEffect.NavigateToLogin,
            UserLocalCitySelectorEffect.NavigateToSignup,
            is UserLocalCitySelectorEffect.ShowWebSyncConfirmation,
            -> true
            is UserLocalCitySelectorEffect.ShowErrorSnackbar -> false
        }

    private fun observeCatalogAndUserLocal() {
        // The auth value is ignored; it is combined only so that login or logout re-runs
        // updateVariant, which reads the current auth state itself.
        combine(
            userLocalRepository.observeAvailableLocals(),
            userLocalRepository.observeState(),
            authStateHolder.authState,
        ) { catalog, userLocal, _ -> catalog to userLocal }
            .onEach { (catalog, userLocal) -> updateVariant(catalog, userLocal) }
            .launchIn(viewModelScope)
    }

    /**
     * Every auth transition resets the tracking guard; a transition to
     * Anonymous also closes the sheet.
     */
    private fun observeAuthTransitions() {
        // drop(1) skips the value the state flow replays on collection, so creating the view model
        // neither resets the guard nor dismisses the sheet.
        authStateHolder.authState
            .drop(1)
            .distinctUntilChanged()
            .onEach { authState ->
                modificaLocaleActionTracked = false
                if (authState is AuthState.Anonymous) {
                    // Sent directly instead of through `dispatch()`; the
                    // tracking flag is already cleared above.
                    sendEffect(UserLocalCitySelectorEffect.Dismiss)
                }
            }.launchIn(viewModelScope)
    }

    private fun updateVariant(
        catalog: AvailableLocalsState,
        userLocal: UserLocalState,
    ) {
        // LoginRequired takes precedence over any catalog state.
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            updateState { it.copy(variant = UserLocalCitySelectorVariant.LoginRequired) }
            return
        }
        val variant =
            when (catalog) {
                AvailableLocalsState.Loading -> UserLocalCitySelectorVariant.Loading
                is AvailableLocalsState.Resolved ->
                    buildContent(
                        catalog = catalog.locals,
                        selected = userLocal.resolvedLocalId(),
                    )
                AvailableLocalsState.Empty -> UserLocalCitySelectorVariant.Empty
                is AvailableLocalsState.Error -> UserLocalCitySelectorVariant.Error
            }
        updateState { it.copy(variant = variant) }
    }

    private fun buildContent(
        catalog: List<LocalSection>,
        selected: String?,
    ): UserLocalCitySelectorVariant.Content {
        val items =
            catalog.map { section ->
                CityListItemModel(id = section.id, title = section.title)
            }
        // selectedId may match none of the items, for example when the resolved local is missing
        // from the catalog.
        return UserLocalCitySelectorVariant.Content(cities = items, selectedId = selected)
    }

    private companion object {
        // Upper bound on waiting for the city save to complete.
        const val SAVE_CONFIRMATION_TIMEOUT_MS = 10_000L
    }
}
