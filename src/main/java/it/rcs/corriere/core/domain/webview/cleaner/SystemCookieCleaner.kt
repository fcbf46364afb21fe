package it.rcs.corriere.core.domain.webview.cleaner

/**
 * Astrae la pulizia dei cookie di sistema.
 */
interface SystemCookieCleaner {

    /**
     * Rimuove i cookie di sistema.
     */
    fun clearAll()
}
