package it.rcs.corriere.feature.articledetail.cards

/**
 * Posizione di una card e totale delle card del gruppo.
 */
private data class CardCounter(val position: Int, val total: Int)
