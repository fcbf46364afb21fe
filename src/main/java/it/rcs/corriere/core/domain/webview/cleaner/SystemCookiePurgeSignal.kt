package it.rcs.corriere.core.domain.webview.cleaner

import kotlinx.coroutines.flow.SharedFlow

/**
 * Segnale che richiede la pulizia dei cookie di sistema.
 */
interface SystemCookiePurgeSignal {

    /**
     * Stream di eventi "richiesta purge".
     */
    val purges: SharedFlow<Unit>

    /**
     * Segnala una richiesta di purge.
     */
    fun bump()
}
