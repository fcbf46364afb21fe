package it.rcs.corriere.core.domain.feed

/**
 * Elemento feed con un banner a immagine.
 *
 * @property image Immagine del banner
 * @property action ArticleAction opzionale per la risoluzione del click
 */
data class ImageBannerFeedItem(
    override val id: String,
    val image: FeedImage,
    val action: ArticleAction?,
) : FeedItem
