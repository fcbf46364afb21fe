package it.rcs.corriere.feature.articledetail

import android.util.Log
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.notifications.usecase.SetSignatureFollowUseCase
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.usecase.UpdateReadingProgressUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackSeguiTipoNotifica
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ArticleDetailViewModel(
    private val trackEvent: TrackEventUseCase,
    private val blockingPaywallStateHolder: BlockingPaywallStateHolder,
    private val updateReadingProgressUseCase: UpdateReadingProgressUseCase,
    private val appScope: CoroutineScope,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>() {

    // External id of the author and the follow value applied before the server confirms it.
    private var pendingOptimisticFollow: Pair<String, Boolean>? = null

    // Reading progress not yet written; flushed when the view model is cleared.
    private var pendingReadingProgressEntry: ReadingProgressEntry? = null

    /**
     * Only Applied keeps the toggled value; every other outcome restores the untoggled resolved
     * state.
     */
    private suspend fun applyFollowOutcome(
        outcome: SetSignatureFollowUseCase.Outcome,
        resolved: FollowAuthorUiState.Resolved,
        willFollow: Boolean,
    ) {
        when (outcome) {
            SetSignatureFollowUseCase.Outcome.Applied -> {
                trackSeguiTipoNotifica(
                    trackEvent = trackEvent,
                    sqType = "firma",
                    name = resolved.name,
                    worked = willFollow,
                )
                // Remembered until a rollback resets it to null.
                pendingOptimisticFollow = resolved.externalId to willFollow
                updateState { it.copy(authorFollowState = resolved.toggled(willFollow)) }
                val messageRes = if (willFollow) {
                    R.string.article_detail_follow_author_confirmation
                } else {
                    R.string.article_detail_unfollow_author_confirmation
                }
                sendEffect(
                    ArticleDetailEffect.ShowFollowConfirmation(
                        messageRes = messageRes,
                        authorName = resolved.name,
                    ),
                )
            }
            // Same rollback as the other denials, plus an effect that sends the user to
            // notification settings.
            SetSignatureFollowUseCase.Outcome.DeniedNeedsSettings -> {
                rollbackFollow(resolved)
                sendEffect(ArticleDetailEffect.OpenNotificationSettings)
            }
            // Rollback with no effect, so the user sees no message.
            SetSignatureFollowUseCase.Outcome.DeniedAfterPrompt,
            SetSignatureFollowUseCase.Outcome.Error,
            -> rollbackFollow(resolved)
        }
    }

    /**
     * resolved is the state before the toggle, so this undoes the optimistic change.
     */
    private fun rollbackFollow(resolved: FollowAuthorUiState.Resolved) {
        pendingOptimisticFollow = null
        updateState { it.copy(authorFollowState = resolved) }
    }

    override fun onCleared() {
        // Cleared before launching so the entry is written at most once.
        pendingReadingProgressEntry?.let { entry ->
            // App scope, so the upsert can finish after this view model is gone.
            pendingReadingProgressEntry = null
            appScope.launch {
                // A failed write is logged and dropped, never rethrown into the app scope.
                runCatching {
                    updateReadingProgressUseCase.upsert(entry)
                }.onFailure { error ->
                    Log.w("ArticleDetailVM", "Failed to flush reading progress on clear", error)
                }
            }
        }
        val contentUrl = state.value.contentUrl
        // A blank URL is skipped; otherwise the paywall for this content is marked hidden once the
        // screen is gone.
        if (contentUrl.isNotBlank()) {
            blockingPaywallStateHolder.setPaywallVisible(contentUrl, false)
        }
        // Called last, after state has been read.
        super.onCleared()
    }

    /**
     * Maps the boolean onto the matching FollowAuthorUiState subtype with the same author fields.
     */
    private fun followStateFor(
        externalId: String,
        name: String,
        profileImageUrl: String,
        description: String,
        following: Boolean,
    ): FollowAuthorUiState =
        if (following) {
            FollowAuthorUiState.Following(externalId, name, profileImageUrl, description)
        } else {
            FollowAuthorUiState.NotFollowing(externalId, name, profileImageUrl, description)
        }
}
