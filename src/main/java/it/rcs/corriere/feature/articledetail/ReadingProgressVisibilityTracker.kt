package it.rcs.corriere.feature.articledetail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow

import it.rcs.corriere.core.data.article.QuestionAnswerSignature
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.feature.articledetail.util.isReadingProgressTrackable
import it.rcs.corriere.feature.articledetail.util.readingProgressBlockIndexOf

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Item index used when the list has no visible items. */
private const val NO_VISIBLE_ITEM_INDEX = -1

/**
 * Observes [bodyListState] and emits body block indices for the bottom-most visible item.
 *
 * Only active when [articleLeaf] is trackable ([isReadingProgressTrackable]) and
 * [isTrackingActive] is `true`; otherwise the tracker does nothing.
 *
 * On each list scroll the tracker resolves the bottom item's block index via
 * [readingProgressBlockIndexOf], deduplicates repeats, and calls [onBlockReached] with
 * non-negative block indices.
 *
 * @param bodyListState Scroll state of the body [androidx.compose.foundation.lazy.LazyColumn].
 * @param articleLeaf The article being read, or `null` before the article loads.
 * @param questionAnswerSignature The QA section signature, when present.
 * @param isTrackingActive `true` when tracking should run.
 * @param onBlockReached Callback receiving the reached block index.
 */
@Composable
fun ReadingProgressVisibilityTracker(
    bodyListState: LazyListState,
    articleLeaf: ArticleLeaf?,
    questionAnswerSignature: QuestionAnswerSignature?,
    isTrackingActive: Boolean,
    onBlockReached: (Int) -> Unit,
) {
    // Returning early removes the LaunchedEffect below from composition, which cancels any running
    // collection once tracking turns off.
    if (articleLeaf == null || !isTrackingActive || !isReadingProgressTrackable(articleLeaf)) return

    // Capture latest callback so LaunchedEffect does not restart on callback identity changes.
    val currentOnBlockReached by rememberUpdatedState(onBlockReached)

    // Collection restarts when the list, article or QA signature changes, since the block mapping
    // depends on all three.
    LaunchedEffect(bodyListState, articleLeaf, questionAnswerSignature) {
        val bottomIndex = snapshotFlow {
            bodyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: NO_VISIBLE_ITEM_INDEX
        }

        // The first distinctUntilChanged skips layout passes that keep the same bottom item. The
        // second skips different items that map to the same block, so a block is never reported
        // twice in a row.
        bottomIndex
            .distinctUntilChanged()
            .map { readingProgressBlockIndexOf(it, articleLeaf, questionAnswerSignature) }
            .distinctUntilChanged()
            .collect { blockIndex ->
                if (blockIndex >= 0) currentOnBlockReached(blockIndex)
            }
    }
}
