package it.rcs.corriere.settings.subscriptiondetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.webview.cookies.toUiCookie
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.SubscriptionPriorityResolver
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.webview.usecase.BuildWebViewCookiesUseCase
import kotlinx.coroutines.launch

private const val TAG: String = "SubscriptionDetailVM"

/**
 * ViewModel for the subscription detail screen.
 *
 * On [SubscriptionDetailEvent.Initialize], resolves the active subscription from
 * [LastSubscriptionsHolder] via [SubscriptionPriorityResolver] and posts it into state together
 * with the authentication flag read from [AuthStateHolder]. On
 * [SubscriptionDetailEvent.OpenAreaPersonale] it builds the web view session cookies through
 * [BuildWebViewCookiesUseCase] and emits [SubscriptionDetailEffect.OpenAreaPersonale];
 * if cookie building fails it still opens the URL without the session. Navigation intent is
 * surfaced as [SubscriptionDetailEffect.NavigateBack].
 *
 * @property lastSubscriptionsHolder Holder of the latest subscriptions payload.
 * @property authStateHolder Source of the current authentication state.
 * @property buildWebViewCookiesUseCase Builds the session cookies for the web area.
 */
class SubscriptionDetailViewModel(
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val authStateHolder: AuthStateHolder,
    private val buildWebViewCookiesUseCase: BuildWebViewCookiesUseCase,
) : BaseCorriereViewModel<SubscriptionDetailState, SubscriptionDetailEvent, SubscriptionDetailEffect>(
    SubscriptionDetailState(),
) {

    override fun onEvent(event: SubscriptionDetailEvent) {
        when (event) {
            is SubscriptionDetailEvent.Initialize -> initialize()
            is SubscriptionDetailEvent.OpenAreaPersonale -> openAreaPersonale()
            is SubscriptionDetailEvent.BackClicked -> navigateBack()
        }
    }

    /** Resolves the priority tier from the current snapshot and posts it into state. */
    private fun initialize() {
        // Reads a one-off snapshot of the holder, so later subscription changes reach the state
        // only when Initialize is sent again.
        val subscriptions = lastSubscriptionsHolder.state.value
        val priority = SubscriptionPriorityResolver.resolve(subscriptions)
        // Any state other than Authenticated, including a pending or unknown one, yields false.
        val authed = authStateHolder.authState.value is AuthState.Authenticated
        updateState { copy(productName = priority, isAuthenticated = authed) }
    }

    /** Builds the session cookies for the profile URL and asks the screen to open it. */
    private fun openAreaPersonale() {
        viewModelScope.launch {
            // A failure in the use case or in mapping a cookie falls back to an empty list, so the
            // URL still opens, only without a session.
            val cookies = runCatching {
                buildWebViewCookiesUseCase().map { it.toUiCookie() }
            }.onFailure { error ->
                Log.w(TAG, "Failed to build cookies for area personale; opening without session", error)
            }.getOrDefault(emptyList())
            // Sent only after the cookies are resolved, so the screen gets the cookies and the URL
            // in one effect.
            sendEffect(
                SubscriptionDetailEffect.OpenAreaPersonale(
                    cookies = cookies,
                    url = AREA_PERSONALE_URL,
                ),
            )
        }
    }

    private fun navigateBack() {
        // Launched in viewModelScope, so the effect is not sent once the ViewModel has been
        // cleared.
        viewModelScope.launch {
            sendEffect(SubscriptionDetailEffect.NavigateBack)
        }
    }

    private companion object {
        @Deprecated("Deprecated")
        const val AREA_PERSONALE_URL: String =
            "https://account.example/profilo-utente/?intcmp=appnews"
    }
}
