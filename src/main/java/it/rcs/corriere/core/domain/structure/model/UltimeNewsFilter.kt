/*
 * Maps a filter key string to one of three fixed ultime news filters, and any null or unrecognized
 * key falls back to None.
 */
package it.rcs.corriere.core.domain.structure.model

/** Chiavi dei filtri. */
private object FilterKey {
    const val IS_LIVE = "isLive"
    const val AUTHOR = "author"
}

/** Filtro per le "ultime news". */
sealed interface UltimeNewsFilter {
    data object None : UltimeNewsFilter

    data object IsLive : UltimeNewsFilter

    data object Author : UltimeNewsFilter

    companion object {
        /**
         * Matching is exact and case-sensitive, so "ISLIVE" yields None.
         */
        fun fromKey(key: String?): UltimeNewsFilter =
            when (key) {
                FilterKey.IS_LIVE -> IsLive
                FilterKey.AUTHOR -> Author
                else -> None
            }
    }
}
