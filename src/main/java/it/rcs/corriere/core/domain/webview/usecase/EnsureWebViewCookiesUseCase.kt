package it.rcs.corriere.core.domain.webview.usecase

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.webview.model.WebViewCookieModel
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository

/**
 * Ensures the cookies needed by WebViews are present before the page loads.
 *
 * This is a **domain** use case — it depends only on domain interfaces
 * ([WebViewCookieRepository]) and domain UseCases ([BuildWebViewCookiesUseCase],
 * [GetCurrentAuthStateUseCase]). No data-layer types, auth storage, encoders, or SDKs.
 *
 * All error handling is opaque: callers receive either a valid cookie list
 * or an empty list — never an exception. Failures are handled internally.
 */
class EnsureWebViewCookiesUseCase(
    private val buildWebViewCookies: BuildWebViewCookiesUseCase,
    private val webViewCookieRepository: WebViewCookieRepository,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
) {
    /**
     * Builds the current cookie list. If the [COOKIE_RCS_LOGIN] cookie is absent
     * but the user is authenticated, fetches and persists fresh cookies,
     * then builds the list again.
     *
     * Domain-grade contract: this never throws.
     *
     * @return cookie models ready for WebView injection,
     *         or an empty list if operation fails
     */
    suspend operator fun invoke(): List<WebViewCookieModel> =
        try {
            // The first build decides whether a refresh is needed. An empty list counts as missing
            // rcsLogin.
            val cookies = buildWebViewCookies()
            val rcsLoginMissing = cookies.none { it.name == COOKIE_RCS_LOGIN }
            if (rcsLoginMissing && isUserAuthenticated()) {
                attemptCookieRefresh()
                // Rebuild even if the refresh failed. The result may still lack rcsLogin, and it
                // is returned as is rather than retried.
                buildWebViewCookies()
            } else {
                cookies
            }
        } catch (_: Throwable) {
            // Any failure from either build or from the auth check ends up here, so callers only
            // ever see a list.
            emptyList()
        }

    /**
     * Checks if the user is currently authenticated using domain-level auth state.
     * Takes current snapshot of auth state flow — no collect/filterIsInstance.
     */
    private fun isUserAuthenticated(): Boolean =
        getCurrentAuthState().value is AuthState.Authenticated

    /**
     * Attempts to fetch and persist fresh cookies for the current session.
     * Failures are swallowed internally — no exceptions escape this function.
     */
    private suspend fun attemptCookieRefresh() {
        val state = getCurrentAuthState().value
        // Auth state is read again and held in a local, which the smart cast to Authenticated
        // needs. It may also have changed since isUserAuthenticated().
        if (state !is AuthState.Authenticated) return

        // getOrThrow turns a failed Result into an exception that runCatching absorbs, so the
        // caller still goes on to rebuild.
        runCatching {
            val session = state.session
            webViewCookieRepository.fetchAndPersistCookies(
                userId = session.userId,
                sessionId = session.sessionId,
            ).getOrThrow()
        }
    }

    private companion object {
        private const val COOKIE_RCS_LOGIN = "rcsLogin"
    }
}
