/*
 * Sealed set of one-off UltimeNews effects; because the interface is sealed, a `when` over
 * UltimeNewsEffect can be exhaustive, and each subtype carries only the data its target needs.
 */
package it.rcs.corriere.feature.home.ultimenews

import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

sealed interface UltimeNewsEffect {
    data object NavigateToHomeSection : UltimeNewsEffect
    /**
     * contextUrls defaults to null, so callers may omit it; null is distinct from an empty list.
     */
    data class NavigateToArticle(
        val articleId: String,
        val contentUrl: String,
        val contextUrls: List<String>? = null,
    ) : UltimeNewsEffect
    data class NavigateToAudioLeaf(val target: ArticleNavigationTarget.AudioLeaf) : UltimeNewsEffect
    /**
     * Only the first five fields lack defaults; adUnit is nullable yet must still be passed
     * explicitly, while isLive and isLiveContent are separate fields.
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
    ) : UltimeNewsEffect
    data class OpenSaveSheet(val articleId: String) : UltimeNewsEffect
    /**
     * Parameterless actions are data objects, so each is a single instance without payload.
     */
    data object OpenSystemNotificationSettings : UltimeNewsEffect
    data object NavigateToNotificationPreferences : UltimeNewsEffect
}
