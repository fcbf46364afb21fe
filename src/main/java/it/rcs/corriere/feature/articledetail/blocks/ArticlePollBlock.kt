/*
 * Turns a poll's domain content and its UI state into a PollCard model and draws it, passing the
 * caller's actions straight through. Option rows come from joining the content options with
 * state.results by option id, and the footer is built from the state alone. Strings are resolved
 * with stringResource, so footerModel must run during composition. buildOptionModels is a plain
 * function, so its row template is resolved beforehand and passed in.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.components.poll.PollButtonLabels
import it.rcs.corriere.core.designsystem.components.poll.PollCard
import it.rcs.corriere.core.designsystem.components.poll.PollCardActions
import it.rcs.corriere.core.designsystem.components.poll.PollCardModel
import it.rcs.corriere.core.designsystem.components.poll.PollFooterModel
import it.rcs.corriere.core.designsystem.components.poll.PollOptionModel
import it.rcs.corriere.core.designsystem.components.poll.PollStatusLabel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.PollContent
import it.rcs.corriere.core.domain.article.model.PollLayout
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.poll.PollPercentFormatter
import it.rcs.corriere.feature.articledetail.poll.PollUiState

/**
 * Renders a `poll` content block as a [PollCard].
 *
 * If the [state] is absent this renders nothing.
 */
@Composable
fun ArticlePollBlock(
    content: PollContent,
    state: PollUiState?,
    actions: PollCardActions,
    modifier: Modifier = Modifier,
) {
    if (state == null) return // no state: render nothing
    // The heading switches between the results and vote strings on the same flag that picks the
    // card's mode.
    val supratitle = stringResource(
        if (state.showsResults) R.string.article_poll_supratitle_results else R.string.article_poll_supratitle_vote,
    )
    // This is resolved here because buildOptionModels cannot call stringResource. It is also a
    // remember key, so rows are rebuilt if the resolved template changes.
    val resultRowA11yTemplate = stringResource(R.string.article_poll_a11y_result_row)
    // Rows are rebuilt only when the content, results, selection or row template change.
    val options = remember(content, state.results, state.selectedOptionIds, resultRowA11yTemplate) {
        buildOptionModels(content, state, resultRowA11yTemplate)
    }
    // The model is rebuilt on every recomposition; only the option list is cached.
    val model = PollCardModel(
        supratitle = supratitle,
        question = content.title,
        usesPhotoLayout = content.layout == PollLayout.PHOTO,
        showsResults = state.showsResults,
        optionsEnabled = !state.showsResults && !state.isSubmitting,
        options = options,
        footer = footerModel(state),
        disclaimer = stringResource(R.string.article_poll_disclaimer),
    )
    PollCard(
        model = model,
        actions = actions,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm),
    )
}

/**
 * This is composable only because of its stringResource calls, so it can be called only from
 * composition.
 */
@Composable
private fun footerModel(state: PollUiState): PollFooterModel {
    // Formatted once so that the visible count and the spoken description always agree.
    val formattedTotal = PollPercentFormatter.voters(state.results.totalVotes)
    return PollFooterModel(
        votersLabel = stringResource(R.string.article_poll_voters_label),
        votersCount = formattedTotal,
        votersContentDescription = stringResource(R.string.article_poll_a11y_voters, formattedTotal),
        status = state.status,
        statusLabel = stringResource(
            when (state.status) {
                PollStatusLabel.OPEN -> R.string.article_poll_status_open
                PollStatusLabel.VOTED -> R.string.article_poll_status_voted
                PollStatusLabel.CLOSED -> R.string.article_poll_status_closed
            },
        ),
        errorMessage = if (state.voteError != null) {
            stringResource(R.string.article_poll_vote_failed)
        } else {
            null
        },
        mode = state.footerMode,
        labels = PollButtonLabels(
            vote = stringResource(R.string.article_poll_vote_button),
            results = stringResource(R.string.article_poll_results_button),
            backToVote = stringResource(R.string.article_poll_back_to_vote_button),
            submittingContentDescription = stringResource(R.string.article_poll_a11y_submitting),
        ),
    )
}

/** Maps each option to its card row, taking the vote share from the matching result (0 when missing). */
private fun buildOptionModels(
    content: PollContent,
    state: PollUiState,
    resultRowA11yTemplate: String,
): List<PollOptionModel> = content.options.map { option ->
    val result = state.results.options.firstOrNull { it.optionId == option.id }
    // firstOrNull uses the first result if an id repeats. With no match, the share is 0, so the
    // label and the bar both come from a zero value.
    val basisPoints = result?.basisPoints ?: 0
    // The same percent string feeds both the visible label and the row's spoken description.
    val percent = PollPercentFormatter.percent(basisPoints)
    PollOptionModel(
        id = option.id,
        title = option.title,
        imageUrl = option.imageUrl,
        isSelected = option.id in state.selectedOptionIds,
        percentLabel = percent,
        barFraction = PollPercentFormatter.barFraction(basisPoints),
        // Template arguments: the option title, then the formatted percent.
        resultContentDescription = resultRowA11yTemplate.format(option.title, percent),
    )
}
