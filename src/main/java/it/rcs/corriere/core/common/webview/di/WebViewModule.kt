/*
 * Registers the web view collaborators in a Koin module. The bridge handler, evaluator, query
 * parameter injector and cookie injector are factories, so each lookup gets a fresh instance; the
 * purger, signer and two no-op ports are singletons shared app-wide. The cookie injector pulls a
 * SystemCookiePurgeSignal from the wider graph.
 */
package it.rcs.corriere.core.common.webview.di

import it.rcs.corriere.core.common.webview.ads.NoOpWebViewAdsRegistrar
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import it.rcs.corriere.core.common.webview.auth.WebViewCookieSigner
import it.rcs.corriere.core.common.webview.bridge.JsBridgeEvaluator
import it.rcs.corriere.core.common.webview.bridge.JsBridgeHandler
import it.rcs.corriere.core.common.webview.cookies.LegacyAdobeCookiePurger
import it.rcs.corriere.core.common.webview.cookies.WebViewCookieInjector
import it.rcs.corriere.core.common.webview.identity.NoOpWebViewIdentityDecorator
import it.rcs.corriere.core.common.webview.params.WebViewQueryParamInjector
import it.rcs.corriere.core.domain.webview.auth.PaywallCookieSigner
import it.rcs.corriere.core.domain.webview.cleaner.LegacyAdobeCookieCleaner
import it.rcs.corriere.core.domain.webview.cleaner.SystemCookieCleaner
import it.rcs.corriere.core.domain.webview.cleaner.SystemCookiePurgeSignal
import it.rcs.corriere.core.domain.webview.identity.WebViewIdentityDecorator
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Registra [JsBridgeHandler], [JsBridgeEvaluator], [WebViewQueryParamInjector], [WebViewCookieInjector]
 * e i port [WebViewIdentityDecorator] / [WebViewAdsRegistrar] con implementazioni no-op.
 */
val webViewModule = module {

    factory { JsBridgeHandler() }

    factory { JsBridgeEvaluator() }

    factory { WebViewQueryParamInjector() }

    // Bind exposes this factory under SystemCookieCleaner too, but each resolution builds a new
    // injector, so the two types never share one instance.
    factory {
        WebViewCookieInjector(purgeSignal = get<SystemCookiePurgeSignal>())
    } bind SystemCookieCleaner::class

    single<LegacyAdobeCookieCleaner> { LegacyAdobeCookiePurger() }

    single<PaywallCookieSigner> {
        // The signer is built lazily on first resolution, so the Koin property must be loaded
        // before anything requests PaywallCookieSigner.
        WebViewCookieSigner(secretKey = getProperty(PROP_WEBVIEW_COOKIE_SECRET))
    }

    single<WebViewIdentityDecorator> { NoOpWebViewIdentityDecorator() }

    single<WebViewAdsRegistrar> { NoOpWebViewAdsRegistrar() }
}

/**
 * Only the property key lives here; the value comes from Koin properties.
 */
private const val PROP_WEBVIEW_COOKIE_SECRET = "WEBVIEW_COOKIE_SECRET"
