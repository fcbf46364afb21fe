/*
 * Registers the web-view cookie and subscription-access objects in a Koin module, each as a single
 * that is built the first time it is looked up. The cookie repository uses the data store and
 * endpoint provider declared here. The access checker combines that repository with subscription
 * types that are bound in other modules.
 */
package it.rcs.corriere.core.data.webview.di

import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.data.webview.DefaultSystemCookiePurgeSignal
import it.rcs.corriere.core.data.webview.datasource.WebViewCookieDataStore
import it.rcs.corriere.core.data.webview.repository.BootstrapWebViewCookieEndpointProvider
import it.rcs.corriere.core.data.webview.repository.WebViewCookieRepositoryImpl
import it.rcs.corriere.core.data.webview.subscription.SubscriptionAccessCheckerImpl
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.webview.auth.AnonymousIdProvider
import it.rcs.corriere.core.domain.webview.cleaner.SystemCookiePurgeSignal
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieEndpointProvider
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.domain.webview.subscription.SubscriptionAccessChecker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin property key for the endpoint provider's fallback base URL, so it must be set before that
 * single is first resolved.
 */
private const val PROP_MANAGE_COOKIES_BASE_URL =
    "MANAGE_COOKIES_BASE_URL"

val webViewDataModule = module {
    single {
        DefaultSystemCookiePurgeSignal()
    } bind SystemCookiePurgeSignal::class
    single {
        WebViewCookieDataStore(
            context = androidContext()
        )
    }
    single<WebViewCookieEndpointProvider> {
        BootstrapWebViewCookieEndpointProvider(
            bootstrapRepository = get<BootstrapRepository>(),
            fallbackBaseUrl = getProperty(PROP_MANAGE_COOKIES_BASE_URL),
        )
    }
    single<WebViewCookieRepository> {
        WebViewCookieRepositoryImpl(
            dataStore = get(),
            manageCookiesApi = get(),
            endpointProvider = get(),
        )
    }
    single<AnonymousIdProvider> {
        // The device id provider is resolved on each call, not when the single is created.
        AnonymousIdProvider { get<DeviceIdProvider>().getDeviceId() }
    }
    single<SubscriptionAccessChecker> {
        SubscriptionAccessCheckerImpl(
            lastSubscriptionsHolder = get(),
            subscriptionRepository = get(),
            deviceIdProvider = get(),
            webViewCookieRepository = get(),
        )
    }
}
