package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.cards.ArticleCardsContent
import it.rcs.corriere.feature.articledetail.gallery.ArticleGalleryContent
import it.rcs.corriere.feature.articledetail.util.extractHeroVideoBlock
import it.rcs.corriere.feature.articledetail.util.isGalleryLeaf

// -----------------------------------------------------------------------------
// 2a. cards sub-shell helpers — file-private.
// The empty-cardsEntries error state lives only in the cards flow.
// -----------------------------------------------------------------------------

private val ARTICLE_DETAIL_CARDS_EMPTY_TAG = "article_detail_cards_empty"

/**
 * Renders the cards body of [leaf]. When `cardsEntries` is null or empty an
 * error state with a retry action is shown instead; when the entries hold no
 * card at all (ads only) a warning is logged and the entries are still rendered.
 */
@Composable
private fun CardsBodyVariant(
    leaf: ArticleLeaf,
    callbacks: ArticleBlockCallbacks,
    bodyListState: LazyListState,
    onRetry: () -> Unit,
    followState: FollowAuthorUiState,
    onFollowClick: () -> Unit,
) {
    val entries = leaf.cardsEntries
    // After this check entries is smart-cast to a non-null, non-empty list.
    if (entries.isNullOrEmpty()) {
        // Keyed on uuid and contentUrl so the warning is logged once per leaf, not on every
        // recomposition.
        LaunchedEffect(leaf.uuid, leaf.contentUrl) {
            Log.w(
                "ArticleDetailContent",
                "Rendering CorriereErrorState \u2014 reason=CARDS_EMPTY (template=cards but ArticleLeaf.cardsEntries is null or empty). uuid=" +
                    leaf.uuid + " contentUrl=" + leaf.contentUrl + " template=" + leaf.template +
                    " productType=" + leaf.productType + " entriesNull=" + (entries == null) +
                    " entriesSize=" + (entries?.size ?: 0),
            )
        }
        CorriereErrorState(
            onRetry,
            Modifier.fillMaxSize().pageColumnPadding().testTag(ARTICLE_DETAIL_CARDS_EMPTY_TAG),
        )
        // Return here so the cards content is never composed when there are no entries.
        return
    }
    // Ads-only entries are still rendered. The check only logs, once per leaf, for the same keying
    // reason as above.
    if (entries.none { it is ArticleCardsEntry.Card }) {
        LaunchedEffect(leaf.uuid, leaf.contentUrl) {
            Log.w(
                "ArticleDetailContent",
                "template=cards with ad slots but zero cards \u2014 rendering ads only. uuid=" +
                    leaf.uuid + " contentUrl=" + leaf.contentUrl,
            )
        }
    }
    ArticleCardsContent(leaf, callbacks, bodyListState, followState, onFollowClick)
}

/**
 * Top-level predicate for the gallery flow, decided by
 * [it.rcs.corriere.feature.articledetail.util.isGalleryLeaf].
 *
 * When the leaf has `template="gallery"` but is not a gallery leaf, a warning is
 * logged and the caller falls back to the native body.
 */
private fun isGalleryBodyLeaf(leaf: ArticleLeaf?): Boolean {
    val galleryLeaf = isGalleryLeaf(leaf)
    // The warning fires only when template is "gallery". A null leaf has a null template, so it
    // never logs.
    if (!galleryLeaf && leaf?.template == "gallery") {
        Log.w("ArticleDetailContent", "gallery template with no image blocks; falling back to native body")
    }
    return galleryLeaf
}

/**
 * Same parameters as CardsBodyVariant, all forwarded by name, including onRetry.
 */
@Composable
private fun GalleryBodyVariant(
    leaf: ArticleLeaf,
    callbacks: ArticleBlockCallbacks,
    bodyListState: LazyListState,
    onRetry: () -> Unit,
    followState: FollowAuthorUiState,
    onFollowClick: () -> Unit,
) {
    ArticleGalleryContent(
        leaf = leaf,
        callbacks = callbacks,
        bodyListState = bodyListState,
        onRetry = onRetry,
        followState = followState,
        onFollowClick = onFollowClick,
    )
}

/**
 * Top-level predicate for the video flow. Returns true iff:
 *  - `leaf.productType == "video"`, AND
 *  - the body has a renderable video block.
 *
 * If `productType == "video"` but the body has no video block a warning is
 * logged and false is returned, so the caller falls back to the native body.
 */
private fun isVideoLeaf(leaf: ArticleLeaf?): Boolean {
    // A null leaf also returns false here, since a null productType never equals "video". Past
    // this line leaf is non-null.
    if (leaf?.productType != "video") return false
    // Only the presence of a hero video block matters here; the block itself is not kept.
    val hasVideoBlock = extractHeroVideoBlock(leaf) != null
    if (!hasVideoBlock) {
        Log.w(
            "ArticleDetailContent",
            "video productType with no renderable video block; falling back to native body",
        )
    }
    return hasVideoBlock
}
