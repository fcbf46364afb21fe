/*
 * Drives the rating dialog. Evaluate asks the use case once whether to show the dialog and, if so,
 * records the time and shows it in the pre-vote phase. A primary click depends on the phase. In
 * pre-vote it marks the vote, then either moves to post-vote for ratings 1 to 3 or hides the
 * dialog and emits OpenStore. In post-vote it hides the dialog and emits OpenFeedbackEmail with a
 * diagnostics body. State changes go through updateState, and effects are sent from coroutines in
 * viewModelScope.
 */
package it.rcs.corriere.shell.rating

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.rating.AppRatingEvaluation
import it.rcs.corriere.core.domain.rating.AppRatingRepository
import it.rcs.corriere.core.domain.rating.ShouldShowAppRatingUseCase
import it.rcs.corriere.settings.support.SupportEmailBodyBuilder
import it.rcs.corriere.settings.support.SupportEmailInfoProvider
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

private const val TAG = "AppRatingViewModel"

class AppRatingViewModel(
    private val shouldShowAppRating: ShouldShowAppRatingUseCase,
    private val repository: AppRatingRepository,
    private val supportEmailInfoProvider: SupportEmailInfoProvider,
    private val nowMillisProvider: () -> Long = { System.currentTimeMillis() },
) : BaseCorriereViewModel<AppRatingState, AppRatingEvent, AppRatingEffect>(
    initialState = AppRatingState(),
) {

    // Guard so the "shouldShow" evaluation runs at most once per ViewModel instance.
    private var evaluated = false

    override fun onEvent(event: AppRatingEvent) {
        when (event) {
            AppRatingEvent.Evaluate -> evaluate()
            is AppRatingEvent.StarRated -> updateState { it.copy(rating = event.rating) }
            AppRatingEvent.PrimaryClicked -> onPrimaryClicked()
            AppRatingEvent.SecondaryClicked -> updateState { it.copy(visible = false) }
            AppRatingEvent.Dismissed -> updateState { it.copy(visible = false) }
        }
    }

    private fun evaluate() {
        // The flag is set before the coroutine launches, so a second Evaluate arriving while the
        // first check is still pending returns here instead of launching twice.
        if (evaluated) return
        evaluated = true

        viewModelScope.launch {
            // One timestamp feeds both the check and recordShown, so the stored time matches the
            // time that was evaluated.
            val now = nowMillisProvider()
            when (shouldShowAppRating(now)) {
                AppRatingEvaluation.Show -> {
                    repository.recordShown(now)
                    updateState { it.copy(visible = true, phase = AppRatingPhase.PreVote, rating = 0) }
                }
                AppRatingEvaluation.Skip -> Unit
            }
        }
    }

    private fun onPrimaryClicked() {
        when (state.value.phase) {
            AppRatingPhase.PreVote -> onPreVoteConfirmed()
            AppRatingPhase.PostVote -> onFeedbackRequested()
        }
    }

    private fun onPreVoteConfirmed() {
        // markVoted runs without being awaited and before the branch, so both outcomes count as
        // voted.
        viewModelScope.launch { repository.markVoted() }

        // A rating of 2 moves to PostVote. A rating of 4, or an unchanged 0, hides the dialog and
        // opens the store.
        if (state.value.isNonPositiveRating) {
            updateState { it.copy(phase = AppRatingPhase.PostVote) }
        } else {
            updateState { it.copy(visible = false) }
            viewModelScope.launch { sendEffect(AppRatingEffect.OpenStore) }
        }
    }

    private fun onFeedbackRequested() {
        // The dialog is hidden at once, before the suspending body build that follows.
        updateState { it.copy(visible = false) }
        viewModelScope.launch {
            val body = buildFeedbackBody()
            sendEffect(AppRatingEffect.OpenFeedbackEmail(body))
        }
    }

    /**
     * Collects the diagnostic email body. Any exception raised while building it
     * must not prevent the email client from opening, so it resolves to an empty
     * body; cancellation is still propagated.
     */
    private suspend fun buildFeedbackBody(): String =
        try {
            SupportEmailBodyBuilder.build(supportEmailInfoProvider.getInfo())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Failed to build feedback email diagnostics", e)
            ""
        }
}
