package it.rcs.corriere.core.domain.deeplink.usecase

import java.net.URI
import java.util.Locale

/**
 * Hostnames recognized by the deep-link coverage pipeline.
 */
object DeepLinkHosts {

    /** Editorial website — main-site host. */
    const val CORRIERE_IT = "dailynews.example"

    /** Website with explicit subdomain (same family as [CORRIERE_IT]). */
    const val WWW = "www.dailynews.example"

    /** Video portal. */
    const val VIDEO = "video.dailynews.example"

    /** App service gateway. */
    const val APPSERVICE = "appservice.dailynews.example"

    /** App service gateway (ua2). */
    const val UA2_APPSERVICE = "ua2-appservice.dailynews.example"

    /** Production article API host. */
    const val APPNEWS_CONTENT = "appnews.dailynews.example"

    /** Staging counterpart of [APPNEWS_CONTENT]; not listed as “main website”. */
    const val DEV_APPNEWS_CONTENT = "dev-appnews.dailynews.example"

    /** App service gateways plus article APIs (production + staging). */
    val CONTENT_HOSTS: Set<String> = setOf(
        APPSERVICE,
        UA2_APPSERVICE,
        APPNEWS_CONTENT,
        DEV_APPNEWS_CONTENT,
    )

    /** Main site hosts. */
    val MAIN_SITE_HOSTS: Set<String> = setOf(
        CORRIERE_IT,
        WWW,
    )

    /**
     * Qualifier name for the injected `String?` provider that returns the optional
     * environment-specific main-site hostname.
     */
    const val ENV_MAIN_SITE_HOST_PROVIDER_QUALIFIER = "DeepLinkHosts.envMainSiteHostProvider"

    /**
     * Returns `true` if [host] is a main-site host.
     *
     * [envMainSiteHost] allows an environment-specific hostname to be treated as a main-site
     * host without requiring it in [MAIN_SITE_HOSTS].
     */
    fun isMainSiteHost(host: String, envMainSiteHost: String? = null): Boolean =
        host.lowercase(Locale.ROOT) in MAIN_SITE_HOSTS ||
            envMainSiteHost?.lowercase(Locale.ROOT)?.takeIf { it.isNotBlank() } == host.lowercase(Locale.ROOT)

    /** Base URLs set through the app's endpoint setting (`AppEndpoints.override`). */
    @Volatile
    var settingBaseUrls: Set<String> = emptySet()

    /** `true` if [scheme] and [host] are those of a base URL in [settingBaseUrls]: they count as the app's own. */
    fun isSettingOrigin(scheme: String?, host: String?): Boolean = settingBaseUrls.any { base ->
        val uri = runCatching { URI(base) }.getOrNull()
        uri != null && uri.host != null && uri.scheme.equals(scheme, ignoreCase = true) && uri.host.equals(host, ignoreCase = true)
    }
}
