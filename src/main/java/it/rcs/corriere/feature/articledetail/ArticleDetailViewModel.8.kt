package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.article.usecase.EvaluateArticleAccessUseCase
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.usecase.UpdateReadingProgressUseCase
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.feature.articledetail.util.readingProgressImageUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

internal class ArticleDetailViewModel(
    private val evaluateArticleAccessUseCase: EvaluateArticleAccessUseCase,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val authStateHolder: AuthStateHolder,
    private val updateReadingProgressUseCase: UpdateReadingProgressUseCase,
    private val appScope: CoroutineScope,
    private val currentTimeMillis: () -> Long,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>() {

    private var leafManinaType: String? = null

    // Reading-progress writer for leaves: the latest entry waits here until the debounced
    // write job persists it.
    private var pendingReadingProgressEntry: ReadingProgressEntry? = null
    private var readingProgressWriteJob: Job? = null
    private var readingProgressCompleted = false

    /**
     * Marks the reading progress as completed, drops any in-flight debounced write and
     * calls [UpdateReadingProgressUseCase.complete] on [appScope] so the call outlives
     * this ViewModel.
     */
    private fun completeReadingProgress(leaf: ArticleLeaf) {
        readingProgressCompleted = true
        // Cancelling here keeps a pending debounced upsert from writing after completion.
        readingProgressWriteJob?.cancel()
        readingProgressWriteJob = null
        // Clearing the entry also stops a later flushReadingProgressNow from writing the stale
        // progress.
        pendingReadingProgressEntry = null
        val articleId = readingProgressArticleId(leaf)
        appScope.launch {
            runCatching { updateReadingProgressUseCase.complete(articleId) }
                .onFailure { error -> Log.w("ArticleDetailVM", "Failed to complete reading progress", error) }
        }
    }

    // Debounced write: the latest entry is persisted one second after the last call.
    private fun scheduleReadingProgressUpsert(leaf: ArticleLeaf, reachedPx: Int, totalPx: Int) {
        // The entry is built now, so lastReadAtMillis and readUrl record the scroll moment, not
        // the write moment.
        pendingReadingProgressEntry = buildReadingProgressEntry(leaf, reachedPx, totalPx)
        // Each call restarts the one-second window. With calls at 0, 400 and 900 ms, one write
        // happens at about 1900 ms, carrying the 900 ms entry.
        readingProgressWriteJob?.cancel()
        readingProgressWriteJob = viewModelScope.launch {
            delay(1000L)
            flushPendingReadingProgress()
        }
    }

    private suspend fun flushPendingReadingProgress() {
        val entry = pendingReadingProgressEntry ?: return
        // The slot is cleared before the suspending upsert. An entry scheduled while the write
        // runs stays pending for the next flush.
        pendingReadingProgressEntry = null
        runCatching { updateReadingProgressUseCase.upsert(entry) }
            .onFailure { error -> Log.w("ArticleDetailVM", "Failed to persist reading progress", error) }
    }

    private fun flushReadingProgressNow() {
        // The debounce job is cancelled first so the same entry is not written twice, once now and
        // once after the delay.
        readingProgressWriteJob?.cancel()
        readingProgressWriteJob = null
        // If nothing is pending, no coroutine is launched.
        if (pendingReadingProgressEntry == null) return
        viewModelScope.launch { flushPendingReadingProgress() }
    }

    private fun buildReadingProgressEntry(
        leaf: ArticleLeaf,
        reachedPx: Int,
        totalPx: Int,
    ): ReadingProgressEntry =
        ReadingProgressEntry(
            articleId = readingProgressArticleId(leaf),
            sourceUrl = leaf.contentUrl,
            readUrl = state.value.webViewFallbackUrl,
            title = leaf.title.orEmpty(),
            imageUrl = readingProgressImageUrl(leaf),
            totalPx = totalPx,
            reachedPx = reachedPx,
            lastReadAtMillis = currentTimeMillis.invoke(),
        )

    /**
     * Row key for the reading progress: the leaf's non-blank UUID, otherwise its content URL.
     */
    private fun readingProgressArticleId(leaf: ArticleLeaf): String =
        leaf.uuid?.takeIf { it.isNotBlank() } ?: leaf.contentUrl

    /**
     * Listens for auth and subscription changes. One emission is dropped so the listeners
     * ignore the current snapshot and react to changes only.
     */
    private fun observeAuthAndSubscriptionForReevaluation() {
        viewModelScope.launch {
            authStateHolder.authState.drop(1).collect {
                reevaluateAccessIfLeafReady()
            }
        }
        viewModelScope.launch {
            lastSubscriptionsHolder.state.drop(1).collect {
                reevaluateAccessIfLeafReady()
            }
        }
    }

    /**
     * Re-runs access evaluation for a loaded [ArticleLeaf] with the latest subscription
     * snapshot and only updates state when the decision changes. `Open` maps to full access,
     * `CheckPianoWithTag` to a pending Piano outcome.
     */
    internal fun reevaluateAccessIfLeafReady() {
        // No leaf is loaded yet, so auth or subscription changes before loading have no effect.
        val leaf = state.value.articleLeaf ?: return
        val refreshed = evaluateArticleAccessUseCase(
            leaf.priceType,
            lastSubscriptionsHolder.state.value,
        )
        // If the decision is unchanged, this returns before the state update, the paywall publish
        // and the interstitial notification.
        if (refreshed == state.value.accessDecision) return
        val outcome = when (refreshed) {
            is ArticleAccessDecision.Open -> LeafPianoPromptOutcome.FullAccess
            is ArticleAccessDecision.CheckPianoWithTag -> LeafPianoPromptOutcome.Pending
        }
        updateState {
            copy(
                accessDecision = refreshed,
                wallVisible = deriveWallVisible(refreshed, outcome),
                leafPianoPromptOutcome = outcome,
            )
        }
        publishBlockingPaywallVisibility()
        // Access turned open on re-evaluation: notify the interstitial entry.
        if (refreshed is ArticleAccessDecision.Open) notifyInterstitialEntryOnce(leaf.productType)
    }

    private fun handleLeafPromptOutcomeResolved(outcome: LeafPianoPromptOutcome, maninaType: String?) {
        // A resolved prompt outcome is applied only while the decision is still CheckPianoWithTag.
        // If re-evaluation has already opened access, the outcome is ignored.
        val deferredDecision = state.value.accessDecision as? ArticleAccessDecision.CheckPianoWithTag ?: return
        leafManinaType = maninaType
        updateState {
            copy(
                wallVisible = deriveWallVisible(deferredDecision, outcome),
                leafPianoPromptOutcome = outcome,
            )
        }
        publishBlockingPaywallVisibility()
        // Only Manina and FullAccess notify the interstitial entry. Other outcomes leave it
        // untouched.
        if (outcome == LeafPianoPromptOutcome.Manina || outcome == LeafPianoPromptOutcome.FullAccess) {
            notifyInterstitialEntryOnce(state.value.articleLeaf?.productType)
        }
        emitArticlePageViewIfEligible()
        emitLeafPromptPageView(outcome)
    }
}
