/*
 * Models the user actions and screen signals of the article detail feature as one sealed
 * hierarchy, so a `when` over ArticleDetailEvent can be checked for exhaustiveness by the
 * compiler. Events without a payload are data objects, and events with a payload are data classes
 * compared by value. Poll actions form a nested sealed interface that exposes pollId, so a handler
 * can match all of them with a single branch.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastPlayOutcome
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome

sealed interface ArticleDetailEvent {
    /**
     * Only contentUrl is required. Every other field defaults to false or null, so a caller sets
     * only what differs from a plain article opening.
     */
    data class Initialize(
        val contentUrl: String,
        val isStandalone: Boolean = false,
        val isNestedArticle: Boolean = false,
        // URL di contesto opzionali associati all'articolo.
        val contextUrls: List<String>? = null,
        // URL alternativo da mostrare in WebView; null se assente.
        val webViewFallbackUrl: String? = null,
        // Identificativo della visita; null se il chiamante non lo fornisce.
        val visitId: String? = null,
        // Indica se lo sticky podcast è già stato chiuso all'apertura.
        val isStickyPodcastDismissed: Boolean = false,
    ) : ArticleDetailEvent

    data object RetryClicked : ArticleDetailEvent
    data object TextSizeClicked : ArticleDetailEvent
    data class BodyBlockReached(val maxVisibleBlockIndex: Int) : ArticleDetailEvent
    data object SubscribeClicked : ArticleDetailEvent

    data class AdSlotHostChanged(val isHost: Boolean) : ArticleDetailEvent

    data class PageVisibilityChanged(val isCurrentPage: Boolean) : ArticleDetailEvent

    data class BodyScrolled(val visible: Boolean) : ArticleDetailEvent

    /**
     * Pairs the resolved LeafPianoPromptOutcome with the maninaType string that travels with it.
     */
    data class LeafPromptOutcomeResolved(val outcome: LeafPianoPromptOutcome, val maninaType: String) : ArticleDetailEvent

    data object DismissLeafManina : ArticleDetailEvent

    data object SaveClicked : ArticleDetailEvent
    data object ShareClicked : ArticleDetailEvent
    data object FollowAuthorClicked : ArticleDetailEvent

    data class PodcastPlayClicked(val audio: AudioArticle, val origin: ArticleAudioPlayOrigin) : ArticleDetailEvent

    /**
     * Carries the same ArticleAudioPlayOrigin type as PodcastPlayClicked but no AudioArticle,
     * pairing the play outcome with where playback was requested.
     */
    data class PodcastPlayHandled(
        val origin: ArticleAudioPlayOrigin,
        val outcome: ArticlePodcastPlayOutcome,
    ) : ArticleDetailEvent

    data object StickyPodcastPlayClicked : ArticleDetailEvent
    data object StickyPodcastCloseClicked : ArticleDetailEvent
    data object StickyVideoDetachToggled : ArticleDetailEvent

    // Eventi di un sondaggio, identificato da pollId.
    sealed interface PollEvent : ArticleDetailEvent { val pollId: String }
    /**
     * This is the only poll event that carries a payload besides pollId.
     */
    data class PollOptionClicked(override val pollId: String, val optionId: String) : PollEvent
    data class PollVoteClicked(override val pollId: String) : PollEvent
    data class PollResultsClicked(override val pollId: String) : PollEvent

    /**
     * This still implements PollEvent, so it is covered by any branch that matches on the poll
     * interface.
     */
    data class PollBackToVoteClicked(override val pollId: String) : PollEvent
    /**
     * Related and link clicks carry a raw URL, while content-reco, dataroom and opinion-column
     * clicks carry a whole RecommendedArticle.
     */
    data class RelatedArticleClicked(val url: String) : ArticleDetailEvent

    /**
     * Each bookmark event uses its own identifier field: uuid here, itemId for the video carousel
     * and cardId for content recommendations.
     */
    data class ReadAlsoBookmarkClicked(val uuid: String) : ArticleDetailEvent

    data class VideoCarouselBookmarkClicked(val itemId: String) : ArticleDetailEvent

    data class ContentRecoArticleClicked(val article: RecommendedArticle) : ArticleDetailEvent
    data class ContentRecoBookmarkClicked(val cardId: String) : ArticleDetailEvent

    data class DataroomRelatedArticleClicked(val article: RecommendedArticle) : ArticleDetailEvent
    data object DataroomRelatedSeeAll : ArticleDetailEvent

    data object BackClicked : ArticleDetailEvent

    data class LinkClicked(val url: String) : ArticleDetailEvent

    data class OpinionColumnLatestArticleClicked(val article: RecommendedArticle) : ArticleDetailEvent

    data object OpinionColumnLatestSeeAll : ArticleDetailEvent

    data object WallFailOpened : ArticleDetailEvent
}
