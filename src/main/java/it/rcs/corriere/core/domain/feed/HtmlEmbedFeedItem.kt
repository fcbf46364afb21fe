package it.rcs.corriere.core.domain.feed

/**
 * Elemento feed che incorpora un contenuto esterno.
 *
 * @property widgetUrl URL del contenuto esterno
 * @property action ArticleAction associata all'elemento
 */
data class HtmlEmbedFeedItem(
    override val id: String,
    val widgetUrl: String,
    val action: ArticleAction,
) : FeedItem
