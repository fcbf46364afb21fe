package it.rcs.corriere.feature.articledetail.blocks

/**
 * Stato di bookmark di un articolo "leggi anche", identificato dal suo [uuid].
 */
internal data class ReadAlsoBookmark(val uuid: String, val isBookmarked: Boolean)
