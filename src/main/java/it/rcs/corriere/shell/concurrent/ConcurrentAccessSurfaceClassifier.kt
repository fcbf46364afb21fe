/*
 * Decides whether a destination is a concurrent-access surface: every article detail, an in-app
 * web page whose URL host the allowlist matches, and the main screen only on the "games" tab.
 */
package it.rcs.corriere.shell.concurrent

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import it.rcs.corriere.navigation.AppDestination
import java.net.URI
import java.net.URISyntaxException

internal fun isConcurrentAccessSurface(
    destination: AppDestination,
    allowlist: CorriereHostAllowlist,
    activeTabType: String?,
): Boolean = when (destination) {
    is AppDestination.ArticleDetail -> true
    is AppDestination.InternalWebView -> allowlist.matches(hostOf(destination.url))
    is AppDestination.Main -> activeTabType == "games"
    else -> false
}

/**
 * Returns null instead of throwing when the URL cannot be parsed; a parsed URI without a host also
 * gives null.
 */
private fun hostOf(url: String): String? = try {
    URI(url).host
} catch (e: URISyntaxException) {
    null
} catch (e: IllegalArgumentException) {
    null
}
