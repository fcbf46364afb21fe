package it.rcs.corriere.core.domain.webview.cleaner

/**
 * Elimina i cookie Adobe legacy.
 */
interface LegacyAdobeCookieCleaner {

    /**
     * Rimuove i cookie Adobe legacy.
     */
    suspend fun purge()
}
