/*
 * Expires legacy Adobe analytics cookies in the system cookie store on the given dispatcher. For
 * each purge URL it reads the Cookie header and picks out legacy names with
 * legacyAdobeCookieNames. It then overwrites each name with an already-expired, empty value, once
 * host-only and once for the registrable domain. It flushes the store only when at least one name
 * was found.
 */
package it.rcs.corriere.core.common.webview.cookies

import android.util.Log
import android.webkit.CookieManager
import it.rcs.corriere.core.domain.webview.cleaner.LegacyAdobeCookieCleaner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [LegacyAdobeCookieCleaner] that scans, identifies, and expires legacy Adobe cookies from the system cookie store.
 */
class LegacyAdobeCookiePurger(
    private val purgeUrls: List<String> = LegacyAdobeCookieContract.DEFAULT_PURGE_URLS,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : LegacyAdobeCookieCleaner {

    @Suppress("Wrapping")
    override suspend fun purge(): Unit = withContext(ioDispatcher) {
        val cookieManager = CookieManager.getInstance()
        // Names are only deduplicated within one URL, so a name seen on two hosts counts twice
        // (AMCV_x on two URLs gives 2).
        val legacyNames = purgeUrls.flatMap { url ->
            legacyAdobeCookieNames(cookieManager.getCookie(url)).also { names ->
                // Expire both the host-only and the domain-scoped variant for each seed URL.
                names.forEach { name ->
                    cookieManager.setCookie(url, buildExpiredCookieString(name, null))
                    cookieManager.setCookie(
                        url,
                        buildExpiredCookieString(name, LegacyAdobeCookieContract.REGISTRABLE_DOMAIN),
                    )
                    Log.d(TAG, "Expiring legacy Adobe cookie name=$name url=$url")
                }
            }
        }
        when {
            legacyNames.isNotEmpty() -> {
                // Writes the expired entries to persistent storage; it is skipped when nothing was
                // found, since no setCookie call ran.
                cookieManager.flush()
                Log.i(TAG, "Purged ${legacyNames.size} legacy Adobe cookie entries from the system cookie store")
            }
            else -> Log.d(TAG, "No legacy Adobe cookie found — nothing to purge")
        }
    }
}
