/*
 * Drives the app-car promo dialog and the registration-success dialog. UI events arrive through
 * onEvent, and each handler updates the UI state, writes two persisted flags in the flag store,
 * sends tracking events and, for register or login, emits a navigation effect. A collector started
 * at construction watches the auth state. When the user becomes authenticated while the
 * pending-registration flag is set, it clears the flag and loads the success dialog. Within this
 * class only the register action sets that flag to true, so the success dialog follows a
 * registration started from the promo.
 */
package it.rcs.corriere.shell.player

import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.price.AppCarDialogFlagStore
import it.rcs.corriere.core.domain.audio.price.AudioPriceMode
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfigRepository
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.tracking.appcar.AppCarTracking
import it.rcs.corriere.core.domain.tracking.model.PageViewKind
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import kotlinx.coroutines.launch

public class AppCarDialogViewModel(
    private val configRepository: AudioPriceRulesConfigRepository,
    private val authStateHolder: AuthStateHolder,
    private val flagStore: AppCarDialogFlagStore,
    private val trackEvent: TrackEventUseCase,
) : BaseCorriereViewModel<AppCarDialogUiState, AppCarDialogEvent, AppCarDialogEffect>(
        initialState = AppCarDialogUiState(),
    ) {
    init {
        // Starting the collector here keeps it running in viewModelScope for the whole life of the
        // view model, so an auth change that happens while the registration screen is open is
        // still seen.
        observeRegistrationCompletion()
    }

    private fun observeRegistrationCompletion() {
        viewModelScope.launch {
            authStateHolder.authState.collect { authState ->
                if (authState is AuthState.Authenticated && flagStore.readPendingRegistration()) {
                    // The flag is cleared before the dialog is requested, so a later Authenticated
                    // emission finds it false and does not show the success dialog a second time.
                    flagStore.writePendingRegistration(false)
                    onRegistrationSucceeded()
                }
            }
        }
    }

    override fun onEvent(event: AppCarDialogEvent) {
        when (event) {
            is AppCarDialogEvent.ForegroundReturned -> onForegroundReturn()
            is AppCarDialogEvent.RegisterClicked -> onRegister()
            is AppCarDialogEvent.LoginClicked -> onLogin()
            is AppCarDialogEvent.RemindLaterClicked -> onRemindLater()
            is AppCarDialogEvent.PromoDismissed -> onDismissPromo()
            is AppCarDialogEvent.SuccessDismissed -> updateState { it.copy(successDialog = null) }
            is AppCarDialogEvent.SuccessLoginClicked -> onSuccessLogin()
        }
    }

    private fun onForegroundReturn() {
        viewModelScope.launch {
            // Missing config or missing sponsorship data ends the call silently. A missing price
            // mode falls back to FREEMIUM, which fails the check below, so the promo is never
            // shown then.
            val config = configRepository.getConfig() ?: return@launch
            val sponsorship = config.sponsorshipPriceModeData ?: return@launch
            val priceMode = config.audioPriceMode ?: AudioPriceMode.FREEMIUM
            val flagOn = flagStore.readShouldShowAppCarDialog()
            val isAnonymous = authStateHolder.authState.value is AuthState.Anonymous
            // All three conditions must hold. For example, a signed-in user in sponsorship mode
            // with the flag still on gets no promo.
            if (priceMode != AudioPriceMode.SPONSORSHIP || !flagOn || !isAnonymous) return@launch
            if (sponsorship.showAppCarPromoDialog) {
                val options = sponsorship.appCarPromoDialogOptions ?: return@launch
                // The page view is counted only when the promo is not already open, so repeated
                // foreground returns do not count it again. The options are still replaced with
                // the latest config.
                if (state.value.promoDialog == null) {
                    trackDialogPageView(AppCarTracking.appNewsInvitoLoginRegistrazionePage())
                }
                updateState { it.copy(promoDialog = options) }
            }
        }
    }

    private fun onRegister() {
        viewModelScope.launch {
            trackBannerClick("registrati")
            // Setting pending to true is what lets the auth collector show the success dialog once
            // registration completes. Turning the show flag off stops the promo from coming back.
            flagStore.writePendingRegistration(true)
            flagStore.writeShouldShowAppCarDialog(false)
            updateState { it.copy(promoDialog = null) }
            sendEffect(AppCarDialogEffect.OpenRegistration)
        }
    }

    private fun onLogin() {
        viewModelScope.launch {
            trackBannerClick("login")
            flagStore.writePendingRegistration(false)
            flagStore.writeShouldShowAppCarDialog(false)
            updateState { it.copy(promoDialog = null) }
            sendEffect(AppCarDialogEffect.OpenLogin)
        }
    }

    /**
     * Unlike the other promo actions, this leaves the show flag on, so the promo appears again on
     * the next foreground return. No click is tracked.
     */
    private fun onRemindLater() {
        viewModelScope.launch {
            flagStore.writePendingRegistration(false)
            updateState { it.copy(promoDialog = null) }
        }
    }

    private fun onDismissPromo() {
        viewModelScope.launch {
            // Closing the promo turns the show flag off just as login does, so it is not offered
            // again.
            trackBannerClick("chiudi")
            flagStore.writePendingRegistration(false)
            flagStore.writeShouldShowAppCarDialog(false)
            updateState { it.copy(promoDialog = null) }
        }
    }

    private fun onRegistrationSucceeded() {
        viewModelScope.launch {
            val config = configRepository.getConfig() ?: return@launch
            val sponsorship = config.sponsorshipPriceModeData ?: return@launch
            if (
                sponsorship.showRegistrationSuccessDialog &&
                sponsorship.registrationSuccessDialogOptions != null
            ) {
                val opts = sponsorship.registrationSuccessDialogOptions!!
                // The success page view is counted only once while the success dialog stays open.
                if (state.value.successDialog == null) {
                    trackDialogPageView(AppCarTracking.appNewsConfermaRegistrazionePage())
                }
                updateState { it.copy(successDialog = opts) }
            }
        }
    }

    private fun trackDialogPageView(pageName: String) {
        trackEvent.invoke(
            TrackingEvent.TrackingPage(
                pageName = pageName,
                section = "appnews",
                kind = PageViewKind.OVERLAY,
            ),
        )
    }

    /**
     * The same button label feeds both the action name and its parameters.
     */
    private fun trackBannerClick(button: String) {
        trackEvent.invoke(
            TrackingEvent.TrackingAction.Custom(
                name = AppCarTracking.appCarBannerAction(button),
                params = AppCarTracking.appCarBannerParams(button),
            ),
        )
    }

    private fun onSuccessLogin() {
        viewModelScope.launch {
            // The success dialog is closed before the login effect is sent, so it is not still
            // showing when the user returns.
            updateState { it.copy(successDialog = null) }
            sendEffect(AppCarDialogEffect.OpenLogin)
        }
    }
}
