package it.rcs.corriere.core.domain.feed.config

/**
 * Policy di freschezza lato client del feed.
 *
 * Espresso in minuti (non in millisecondi) per essere leggibile in configurazione;
 * [staleAfterMs] fornisce lo stesso valore in millisecondi.
 *
 * Il default e' tenuto come costante singola per non spargere letterali nel codice.
 */
data class FeedStalenessConfig(
    val staleAfterMinutes: Long = DEFAULT_STALE_AFTER_MINUTES,
) {
    /**
     * Recomputed on each read; the default 5 minutes gives 300_000 ms.
     */
    val staleAfterMs: Long get() = staleAfterMinutes * MILLIS_PER_MINUTE

    companion object {
        const val DEFAULT_STALE_AFTER_MINUTES: Long = 5L
        private const val MILLIS_PER_MINUTE: Long = 60_000L

        /**
         * Equal to any instance built without arguments, since data class equality compares only
         * the minutes.
         */
        val Default: FeedStalenessConfig = FeedStalenessConfig()
    }
}
