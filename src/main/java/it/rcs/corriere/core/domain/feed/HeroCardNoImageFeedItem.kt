/*
 * Holds the text, label, related items and ArticleAction of a hero feed card shown without an
 * image, and exposes that action to the FeedItem contract as a converted FeedItemAction.
 */
package it.rcs.corriere.core.domain.feed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

data class HeroCardNoImageFeedItem(
    override val id: String,
    val title: String? = null,
    val titleHtml: String? = null,
    val subtitle: String?,
    val author: String?,
    val section: String?,
    val label: ArticleLabel?,
    val related: List<RelatedItem>,
    val publishedAt: String?,
    val action: ArticleAction,
    override val contentUrl: String? = null,
    override val shareUrl: String? = null,
    override val contentType: String? = null,
    val isLive: Boolean = false,
    val formatToNow: String? = null,
    val hasAudio: Boolean = false,
    val mediaUrl: String? = null,
    /**
     * True se l'articolo può essere salvato dall'utente
     */
    val isSaveable: Boolean = true,
) : FeedItem {
    /**
     * Recomputed from action on every read and declared outside the constructor, so it is left out
     * of equals, hashCode and copy.
     */
    override val feedAction: FeedItemAction
        get() = action.toFeedItemAction()
}
