package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedImage

/**
 * Modello di dominio per un episodio podcast.
 */
data class PodcastItemDomain(
    val id: String,
    val coverImage: FeedImage? = null,
    val title: String? = null,
    val authorName: String? = null,
    val hasAudio: Boolean = false,
    /** Durata in secondi se disponibile. */
    val durationSeconds: Long? = null,
    val action: ArticleAction = ArticleAction(ActionType.NATIVE),
    val contentUrl: String? = null,
    val shareUrl: String? = null,
    val mediaUrl: String? = null,
    /** Series ID, null se assente. */
    val seriesId: String? = null,
)
