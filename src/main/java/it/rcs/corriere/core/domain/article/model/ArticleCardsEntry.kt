/*
 * One entry in a card sequence: either a card or an ad slot.
 */
package it.rcs.corriere.core.domain.article.model

sealed interface ArticleCardsEntry {
    data class Card(val card: ArticleCardBlock) : ArticleCardsEntry
    data class Ad(val adSlot: ArticleBlock.AdSlot) : ArticleCardsEntry
}
