package it.rcs.corriere.core.adobe.di

import it.rcs.corriere.core.adobe.AdobeConfig
import it.rcs.corriere.core.adobe.AdobeService
import it.rcs.corriere.core.adobe.AdobeServiceImpl
import it.rcs.corriere.core.adobe.adapter.AdobeTrackingAdapter
import it.rcs.corriere.core.adobe.bootstrap.AdobeBootstrapper
import it.rcs.corriere.core.adobe.identity.AdobeExperienceCloudIdProvider
import it.rcs.corriere.core.adobe.identity.AdobeWebViewIdentityDecorator
import it.rcs.corriere.core.domain.adv.identity.ExperienceCloudIdProvider
import it.rcs.corriere.core.domain.tracking.service.TrackingAdapter
import it.rcs.corriere.core.domain.webview.identity.WebViewIdentityDecorator
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin wiring for `:core:adobe`.
 *
 * Provides:
 *  - [AdobeService] and [AdobeBootstrapper].
 *  - [AdobeTrackingAdapter], also bound to [TrackingAdapter].
 *  - [AdobeWebViewIdentityDecorator] and [AdobeExperienceCloudIdProvider] as
 *    [WebViewIdentityDecorator] and [ExperienceCloudIdProvider].
 *
 * [AdobeService] is built from the [AdobeConfig] registered elsewhere in the graph.
 */
public val adobeModule: Module = module {
    // Needs an AdobeConfig from another loaded module and a Koin start with androidContext;
    // otherwise resolving fails when first requested.
    single<AdobeService> { AdobeServiceImpl(androidApplication(), get<AdobeConfig>()) }
    single { AdobeBootstrapper(get()) }
    // One instance answers requests for both AdobeTrackingAdapter and TrackingAdapter.
    single { AdobeTrackingAdapter(get()) } bind TrackingAdapter::class
    // Registered only under the interface type, so asking Koin for the concrete class fails.
    single<WebViewIdentityDecorator> { AdobeWebViewIdentityDecorator(get()) }
    single<ExperienceCloudIdProvider> { AdobeExperienceCloudIdProvider(get()) }
}
