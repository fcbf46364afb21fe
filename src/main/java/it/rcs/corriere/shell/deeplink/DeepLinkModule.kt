package it.rcs.corriere.shell.deeplink

import android.util.Log
import it.rcs.corriere.core.common.crossapp.CrossAppLauncher
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkResolver
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkWebOrigins
import it.rcs.corriere.core.domain.deeplink.usecase.GiochiUrlMatcher
import it.rcs.corriere.core.domain.deeplink.usecase.SectionDeepLinkResolverLogic
import it.rcs.corriere.di.AppEndpoints
import it.rcs.corriere.shell.crossapp.CrossAppLauncherImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.net.URI
import java.net.URISyntaxException

/**
 * Wiring Koin del modulo deep-link:
 *  - [GiochiUrlMatcher]
 *  - provider lambda di host e origin usati dal resolver.
 *  - [DeepLinkResolver]
 *  - [CrossAppLauncher]
 *  - [SectionDeepLinkResolverLogic]
 */
val deepLinkModule: Module = module {
    single { GiochiUrlMatcher() }

    // Base appNewsV2 per gli articoli.
    single<() -> String>(named("ArticleLinkResolver.appNewsV2BaseProvider")) {
        { AppEndpoints.appNewsV2BaseUrl }
    }

    // Host per l'infografica.
    single<() -> String>(named("InfographicUrlResolver.hostProvider")) {
        { DeepLinkWebOrigins.PROD_WEB_ORIGIN }
    }

    // Host sito principale per ambiente.
    single<() -> String?>(named("DeepLinkHosts.envMainSiteHostProvider")) {
        { ENV_MAIN_SITE_HOST }
    }

    // Origin web editoriali riconosciuti per i deep link.
    single<() -> String>(named("DeepLinkWebOrigins.corriereWebOriginProvider")) {
        { DeepLinkWebOrigins.PROD_WEB_ORIGIN }
    }
    single<() -> String>(named("DeepLinkWebOrigins.siteWebOriginProvider")) {
        { DeepLinkWebOrigins.PROD_WEB_ORIGIN }
    }

    single {
        // Each named qualifier must match a declared provider exactly; since single is created
        // lazily, a mismatch surfaces only when the resolver is first requested.
        DeepLinkResolver(
            get(),
            excludedPathsProvider = get(named("deeplinkExcludedPathsProvider")),
            appNewsV2BaseProvider = get(named("ArticleLinkResolver.appNewsV2BaseProvider")),
            nativeLeafRoutingProvider = get(named("ArticleLinkResolver.nativeLeafRoutingProvider")),
            envMainSiteHostProvider = get(named("DeepLinkHosts.envMainSiteHostProvider")),
            podcastEpisodeOriginProvider = get(named("DeepLinkWebOrigins.corriereWebOriginProvider")),
            podcastSeriesBaseProvider = { DeepLinkWebOrigins.PROD_WEB_ORIGIN },
        )
    }

    // CrossAppLauncher: interfaccia in core/common, implementazione qui.
    single<CrossAppLauncher> { CrossAppLauncherImpl(androidContext()) }

    single { SectionDeepLinkResolverLogic() }
}

/**
 * Host sito principale per l'ambiente corrente, in minuscolo; null se l'origin non è
 * interpretabile o l'host è vuoto.
 *
 * Calcolato lazy alla prima lettura.
 */
private val ENV_MAIN_SITE_HOST: String? by lazy {
    // The parse failure is caught so the lazy value settles on null instead of throwing from each
    // read.
    try {
        // Host is null when the URI has no server authority; lowercasing lets hosts be compared
        // without regard to case, and a blank host also becomes null.
        URI(DeepLinkWebOrigins.PROD_WEB_ORIGIN).host?.lowercase()?.takeIf { it.isNotBlank() }
    } catch (e: URISyntaxException) {
        Log.w(DeepLinkLog.TAG, "env main-site host unresolved — malformed INFOGRAPHIC_TEMPLATE_ORIGIN", e)
        // Null reaches the resolver through the String? provider, so consumers must handle a
        // missing host.
        null
    }
}
