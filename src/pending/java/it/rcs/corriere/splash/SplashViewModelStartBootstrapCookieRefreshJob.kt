/*
 * Delegates to refreshCookiesIfNeeded, which decides whether a refresh happens.
 */
package it.rcs.corriere.splash

internal suspend fun SplashViewModel.refreshCookies() {
    with(this) { refreshCookiesIfNeeded() }
}
