/*
 * One-shot home feed effects as a sealed interface: navigation targets, a snackbar message id,
 * save sheets and audio playback. Being sealed, a `when` over them can be exhaustive.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

sealed interface HomeFeedEffect {
    /**
     * contextUrls defaults to null, so callers may pass only the target.
     */
    data class NavigateFromFeed(
        val target: ArticleNavigationTarget,
        val contextUrls: List<String>? = null,
    ) : HomeFeedEffect
    data object NavigateToContinueReadingHistory : HomeFeedEffect
    /**
     * The first five fields have no default; the rest default to null, so callers can omit missing
     * metadata.
     */
    data class NavigateToVideoPlayer(
        val videoId: String,
        val isLive: Boolean,
        val contentUrl: String,
        val isHomePage: Boolean,
        val adUnit: String?,
        /** Player title, null when not available. */
        val title: String? = null,
        /** Editorial duration in seconds, null if absent. */
        val editorialDurationSeconds: Long? = null,
        val provider: String? = null,
        val pageName: String? = null,
        val feed: String? = null,
        val channel: String? = null,
        val isLiveContent: Boolean? = null,
        val format: String? = null,
        val section: String? = null,
    ) : HomeFeedEffect
    /**
     * Both fields are nullable without defaults, so each must be passed, even as null.
     */
    data class NavigateToVerticalVideo(
        val videoId: String?,
        val contentUrl: String?,
    ) : HomeFeedEffect
    data class ShowSnackbar(val messageResId: Int) : HomeFeedEffect
    data class OpenSaveSheet(val articleId: String) : HomeFeedEffect

    /** Apre il bottom sheet in modalità rimozione. */
    data class OpenSaveSheetForRemoval(val articleId: String) : HomeFeedEffect

    /**
     * Carries the whole AudioArticle, not an id.
     */
    data class PlayAudio(val audio: AudioArticle) : HomeFeedEffect
}
