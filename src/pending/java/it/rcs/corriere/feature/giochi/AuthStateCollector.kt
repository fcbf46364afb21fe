/*
 * Reacts to each auth state by storing the logged-in flag and cookies in the view model state,
 * then sending the login payload to the web page.
 */
package it.rcs.corriere.feature.giochi

import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

private class AuthStateCollector(
    private val viewModel: GiochiViewModel,
    private val isFirstEmission: Ref.BooleanRef,
) : FlowCollector<AuthState> {

    override suspend fun emit(value: AuthState) {
        val isLoggedIn = value is AuthState.Authenticated
        val cookies = viewModel.buildCookiesSafe()
        val loginPayload = viewModel.buildLoginPayload()
        viewModel.updateState {
            copy(isLoggedIn = isLoggedIn, cookies = cookies)
        }
        viewModel.sendEffect(GiochiEffect.SendLoginStatusToWeb(loginPayload))
        // The first emission only syncs state; each later one loads a pending game URL and clears
        // it, or otherwise asks the WebView to reload.
        if (!isFirstEmission.element) {
            val pendingUrl = viewModel.state.value.pendingGameUrl
            if (pendingUrl != null) {
                viewModel.updateState {
                    copy(pendingGameUrl = null, gameUrl = pendingUrl)
                }
            } else {
                viewModel.sendEffect(GiochiEffect.ReloadWebView)
            }
        }
        // Set to false after every emission, so only the first call skips the URL or reload step.
        isFirstEmission.element = false
    }
}
