/*
 * Declares the closed set of actions the article detail feature can request, covering navigation,
 * sheets, settings, sharing, follow feedback, audio playback and anchor scrolling; being sealed, a
 * `when` over it can cover every case exhaustively.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

sealed interface ArticleDetailEffect {
    data object NavigateToMain : ArticleDetailEffect

    data object NavigateToLogin : ArticleDetailEffect

    data object NavigateBack : ArticleDetailEffect

    data class NavigateFromArticle(val target: ArticleNavigationTarget) : ArticleDetailEffect

    data class NavigateToVetrina(val tag: String) : ArticleDetailEffect

    data class OpenSaveSheet(val articleId: String) : ArticleDetailEffect

    /**
     * Both save-sheet effects carry only the article id, so the effect type alone tells the
     * receiver whether the sheet opens for saving or for removal.
     */
    data class OpenSaveSheetForRemoval(val articleId: String) : ArticleDetailEffect

    data object OpenTextSizeSettings : ArticleDetailEffect

    data object OpenNotificationSettings : ArticleDetailEffect
    data class OpenShareIntent(val shareUrl: String, val title: String) : ArticleDetailEffect

    /**
     * Carries a resource id rather than message text, so the receiver resolves the message; the
     * author name travels alongside it.
     */
    data class ShowFollowConfirmation(val messageResId: Int, val authorName: String) : ArticleDetailEffect
    data class PlayAudio(val audio: AudioArticle, val origin: ArticleAudioPlayOrigin) : ArticleDetailEffect

    data class ScrollToAnchor(val anchorId: String) : ArticleDetailEffect
}
