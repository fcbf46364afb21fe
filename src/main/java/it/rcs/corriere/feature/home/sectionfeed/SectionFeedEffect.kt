/*
 * Defines the closed set of one-shot actions the section feed can request: opening articles, video
 * players, vertical videos or reading history, playing audio, opening save sheets and showing
 * snackbars. Because the interface is sealed, a `when` expression over these cases can be
 * exhaustive, so adding a case forces every such handler to cover it.
 */
package it.rcs.corriere.feature.home.sectionfeed

import androidx.annotation.StringRes
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

/**
 * Effetti one-shot del feed di sezione.
 */
sealed interface SectionFeedEffect {
    /**
     * Naviga al dettaglio di [target]. [contextUrls], se presenti, sono gli URL del feed
     * da cui parte la navigazione.
     */
    data class NavigateFromFeed(
        val target: ArticleNavigationTarget,
        val contextUrls: List<String>? = null,
    ) : SectionFeedEffect
    data class PlayAudio(val audio: AudioArticle) : SectionFeedEffect
    data class OpenSaveSheet(val articleId: String) : SectionFeedEffect
    /**
     * Differs from OpenSaveSheet only by its type, since both carry just the article id.
     */
    data class OpenSaveSheetForRemoval(val articleId: String) : SectionFeedEffect
    /**
     * Only the first five parameters are required; the rest default to null. isLive is non-null,
     * while isLiveContent is nullable and separate.
     */
    data class NavigateToVideoPlayer(
        val videoId: String,
        val isLive: Boolean,
        val contentUrl: String,
        val isHomePage: Boolean,
        val adUnit: String?,
        val title: String? = null,
        val editorialDurationSeconds: Long? = null,
        val provider: String? = null,
        val pageName: String? = null,
        val feed: String? = null,
        val channel: String? = null,
        val isLiveContent: Boolean? = null,
        val format: String? = null,
        val section: String? = null,
    ) : SectionFeedEffect
    /**
     * Unlike NavigateToVideoPlayer, both fields are nullable, so the receiver must handle a
     * missing id or URL.
     */
    data class NavigateToVerticalVideo(val videoId: String?, val contentUrl: String?) : SectionFeedEffect
    /**
     * This is a data object because the navigation needs no arguments.
     */
    data object NavigateToContinueReadingHistory : SectionFeedEffect
    /**
     * Carries a string resource id rather than text, so the receiver must resolve the message from
     * resources.
     */
    data class ShowSnackbar(@StringRes val messageResId: Int) : SectionFeedEffect
}
