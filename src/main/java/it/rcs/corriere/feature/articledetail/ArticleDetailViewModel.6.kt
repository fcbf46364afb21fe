package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.common.SavedContentTrackingContext
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.core.piano.tracking.PianoSurfaceTracking
import kotlinx.coroutines.launch

class ArticleDetailViewModel(
    private val articleLinkResolver: ArticleLinkResolver,
    private val trackEvent: TrackEventUseCase,
    private val savedContentContextHolder: SavedContentContextHolder,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>(
    initialState = ArticleDetailState(),
) {

    /**
     * The Dataroom Related "See all" button opens the lessons landing page
     * in the internal WebView. Only acts when the current leaf is a
     * Serie/Lezione.
     */
    private fun handleDataroomRelatedSeeAll() {
        // A null leaf counts as not a series lesson, so taps before the leaf loads are ignored.
        val isSeriesLesson = getState().value.articleLeaf?.dataroomKind is ArticleDataroomKind.SeriesLesson
        if (!isSeriesLesson) {
            Log.d("ArticleDetailVM", "DataroomRelatedSeeAll ignored — leaf is not a Serie/Lezione")
            return
        }
        viewModelScope.launch {
            sendEffect(
                ArticleDetailEffect.NavigateFromArticle(
                    ArticleNavigationTarget.InternalWebView("https://www.newspaper.example/le-lezioni/"),
                ),
            )
        }
    }

    /**
     * Called when the article leaf could not be fetched.
     *
     * When [ArticleDetailState.webViewFallbackUrl] is set, navigates into the
     * managed WebView with that URL.
     *
     * Otherwise sets [ArticleDetailError.LeafFetchFailed] as an inline error
     * state so the user sees a visible error rather than an empty screen.
     */
    private fun handleLeafFailure(cause: Throwable) {
        Log.w("ArticleDetailVM", "Failed to fetch article leaf", cause)
        val fallbackUrl = getState().value.webViewFallbackUrl
        // A null, empty or whitespace-only URL takes the inline error path instead.
        if (!fallbackUrl.isNullOrBlank()) {
            Log.w("ArticleDetailVM", "Leaf fetch failed — falling back to managed WebView")
            // Loading is cleared on both paths, so the spinner never outlives the failure.
            updateState { it.copy(loading = false) }
            viewModelScope.launch {
                sendEffect(
                    ArticleDetailEffect.NavigateFromArticle(
                        target = ArticleNavigationTarget.InternalWebView(
                            url = fallbackUrl,
                        ),
                    ),
                )
            }
        } else {
            updateState {
                it.copy(
                    error = ArticleDetailError.LeafFetchFailed,
                    loading = false,
                )
            }
        }
    }

    private fun handleBackClicked() {
        // The close event is tracked before navigating, and only when the leaf prompt outcome is
        // the wall.
        trackWallCloseIfWall()
        // A standalone article has no screen behind it, so back opens main instead of popping.
        val effect = if (getState().value.isStandalone) {
            ArticleDetailEffect.NavigateToMain
        } else {
            ArticleDetailEffect.NavigateBack
        }
        viewModelScope.launch { sendEffect(effect) }
    }

    /**
     * Fires the wall close tracker when the current leaf prompt outcome is
     * the Piano wall.
     */
    private fun trackWallCloseIfWall() {
        if (getState().value.leafPromptOutcome != LeafPianoPromptOutcome.Wall) return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                key = PianoSurfaceTracking.closeAction("wall"),
                metadata = mapOf(
                    "cor.subsection" to "wall",
                    PianoSurfaceTracking.buttonKey("wall") to "close",
                ),
            ),
        )
    }

    private fun handleLinkClicked(url: String) {
        // The link is resolved against the current contentUrl. A null result means the tap is
        // dropped.
        val target = articleLinkResolver(
            link = url,
            baseUrl = getState().value.contentUrl,
        )
        if (target == null) {
            Log.w("ArticleDetailVM", "LinkClicked dropped — resolver returned null for url=$url")
            return
        }
        viewModelScope.launch { processLinkClicked(target) }
    }

    private fun handleSaveClicked() {
        // Swallow taps while wall is visible
        if (getState().value.wallVisible) {
            Log.d("ArticleDetailVM", "SaveClicked ignored — wall is visible")
            return
        }
        val leaf = getState().value.articleLeaf
        if (leaf == null) {
            Log.d("ArticleDetailVM", "SaveClicked ignored — leaf not yet fetched")
            return
        }
        // Prefer the leaf uuid; fall back to its content URL.
        val articleId = leaf.uuid?.takeIf { it.isNotBlank() } ?: leaf.contentUrl
        val context = SavedContentTrackingContext(
            tagTitolo = leaf.title?.takeIf { it.isNotBlank() },
            cdContent = leaf.type?.takeIf { it.isNotBlank() },
            cdUrl = WebUrlSanitizer.clean(leaf.shareUrl ?: leaf.contentUrl),
            cdTema = leaf.section?.takeIf { it.isNotBlank() },
        )
        dispatchSaveSheetForArticle(articleId, context)
    }

    /**
     * Routes a tap on the bookmark CTA of a "Leggi anche" card or
     * an inline card to the shared save sheet, passing the card's
     * own title and sanitized URL via [SavedContentTrackingContext].
     */
    private fun handleReadAlsoBookmarkClicked(uuid: String) {
        // Swallow taps while wall is visible
        if (getState().value.wallVisible) {
            Log.d("ArticleDetailVM", "ReadAlsoBookmarkClicked ignored — wall is visible")
            return
        }
        if (uuid.isBlank()) {
            Log.d("ArticleDetailVM", "ReadAlsoBookmarkClicked ignored — blank uuid")
            return
        }

        // The clicked card's own title + URL: read from either a
        // ReadAlso block or an inline card, whichever holds this uuid.
        // Both stay null when no card matches (e.g. the leaf hasn't loaded).
        val cardMetadata = resolveRelatedContentByUuid(uuid)
        val context = SavedContentTrackingContext(
            tagTitolo = cardMetadata.first?.takeIf { it.isNotBlank() },
            cdUrl = cardMetadata.second?.let(WebUrlSanitizer::clean),
        )

        // The card's uuid, not the current leaf's, is the saved article id.
        dispatchSaveSheetForArticle(uuid, context)
    }

    /**
     * Walks the current leaf's blocks looking for a
     * [ArticleBlock.ReadAlso] item or an [ArticleBlock.InlineCard] whose
     * `uuid` matches [uuid]. Returns a `Pair(title, url)`
     * with `null`s when no match is found (e.g. the leaf is not yet
     * loaded).
     */
    private fun resolveRelatedContentByUuid(uuid: String): Pair<String?, String?> {
        // A leaf that has not loaded yet gives an empty block list, so both searches miss and the
        // result is a pair of nulls.
        val blocks = getState().value.articleLeaf?.blocks.orEmpty()
        val relatedItem = blocks
            .filterIsInstance<ArticleBlock.ReadAlso>()
            .firstNotNullOfOrNull { readAlso -> readAlso.items.firstOrNull { it.uuid == uuid } }
        // ReadAlso items are searched first, so when a ReadAlso item and an inline card share a
        // uuid, the ReadAlso title and URL win.
        if (relatedItem != null) return relatedItem.title to relatedItem.url

        val inlineCard = blocks
            .filterIsInstance<ArticleBlock.InlineCard>()
            .firstOrNull { it.uuid == uuid }
        if (inlineCard != null) return inlineCard.title to inlineCard.url

        return null to null
    }

    private fun dispatchSaveSheetForArticle(
        articleId: String,
        context: SavedContentTrackingContext = SavedContentTrackingContext.EMPTY,
    ) {
        // The context is recorded synchronously, before the effect is launched, so it is already
        // stored under articleId when OpenSaveSheet is delivered.
        savedContentContextHolder.record(articleId, context)
        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.OpenSaveSheet(articleId = articleId))
        }
    }

    /**
     * Routes a tap on the chrome's text-size CTA to the
     * [ArticleDetailEffect.OpenTextSizeSettings] effect. Ignored while
     * the text size settings feature flag is off or the Piano paywall
     * is visible.
     */
    private fun handleTextSizeClicked() {
        // The feature flag is checked before the wall, so a disabled flag always wins.
        if (!getState().value.isTextSizeSettingsEnabled) {
            Log.d("ArticleDetailVM", "TextSizeClicked ignored — text size settings disabled by feature flag")
            return
        }
        if (getState().value.wallVisible) {
            Log.d("ArticleDetailVM", "TextSizeClicked ignored — wall is visible")
            return
        }
        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.OpenTextSizeSettings)
        }
    }
}
