/*
 * Declares a Koin module that creates the WebView cookie use-cases, a new instance per injection.
 * The ensure use-case receives a freshly built cookie builder from the factory above, so resolving
 * it also pulls in that builder's whole dependency chain.
 */
package it.rcs.corriere.core.domain.di

import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.webview.auth.AnonymousIdProvider
import it.rcs.corriere.core.domain.webview.auth.PaywallCookieSigner
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.domain.webview.subscription.SubscriptionAccessChecker
import it.rcs.corriere.core.domain.webview.usecase.BuildWebViewCookiesUseCase
import it.rcs.corriere.core.domain.webview.usecase.EnsureWebViewCookiesUseCase
import it.rcs.corriere.core.domain.webview.usecase.PremiumWebViewUrlMatcher
import org.koin.dsl.module

/**
 * Koin factory for the WebView cookie domain use-cases.
 *
 * Depends on [WebViewCookieRepository], [PaywallCookieSigner],
 * [GetCurrentAuthStateUseCase], [SubscriptionAccessChecker],
 * [AnonymousIdProvider] and [GetSubscriptionStateUseCase], which must be
 * bound in other Koin modules.
 */
val webViewDomainModule = module {
    // Six collaborators are resolved by parameter type. If any one is unbound, Koin fails when
    // this factory is first requested rather than when the module is loaded.
    factory {
        BuildWebViewCookiesUseCase(
            webViewCookieRepository = get(),
            paywallCookieSigner = get(),
            getCurrentAuthState = get(),
            subscriptionAccessChecker = get(),
            anonymousIdProvider = get(),
            getSubscriptionState = get(),
        )
    }

    factory {
        EnsureWebViewCookiesUseCase(
            buildWebViewCookies = get(),
            webViewCookieRepository = get(),
            getCurrentAuthState = get(),
        )
    }

    // It needs no dependencies, so each injection gets a new matcher without any graph lookups.
    factory { PremiumWebViewUrlMatcher() }
}
