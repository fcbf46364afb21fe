package it.rcs.corriere.core.adv.dfp

/**
 * Compile-time constants only; const values are inlined where used.
 */
internal object DfpConstants {

    /**
     * Default fallback DFP config URL.
     */
    internal const val DFP_FALLBACK_URL =
        "https://components2.newsconfig.example/conf-app-news/v1/app-news-conf/dfp.json"
}
