package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

/**
 * One-off effects emitted by the SectionDetail ViewModel.
 */
sealed interface SectionDetailEffect {
    // ── Navigation ──────────────────────────────────────────────────────────
    data object NavigateBack : SectionDetailEffect

    /**
     * Navigation triggered from within the feed.
     *
     * @param target      Where to navigate.
     * @param contextUrls Article URLs of the current section list, or `null` when
     *                    not available.
     */
    data class NavigateFromFeed(
        val target: ArticleNavigationTarget,
        val contextUrls: List<String>? = null,
    ) : SectionDetailEffect

    /**
     * isLive is required, while isLiveContent is a separate nullable field that defaults to null
     * like the other optional metadata, so callers can omit it.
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
        val format: String? = null,
        val pageName: String? = null,
        val feed: String? = null,
        val channel: String? = null,
        val isLiveContent: Boolean? = null,
        val section: String? = null,
    ) : SectionDetailEffect

    data class OpenSaveSheet(val articleId: String) : SectionDetailEffect

    /**
     * Same payload as OpenSaveSheet, but a distinct type so the collector can tell a removal
     * request from a save by type alone.
     */
    data class OpenSaveSheetForRemoval(val articleId: String) : SectionDetailEffect

    /**
     * An audio card was tapped in the section detail. Carries the [AudioArticle].
     */
    data class PlayAudio(
        val audio: AudioArticle,
    ) : SectionDetailEffect

    /**
     * Carries a resource id rather than text, so the message is resolved where the effect is
     * collected.
     */
    data class ShowSnackbar(val messageResId: Int) : SectionDetailEffect
}
