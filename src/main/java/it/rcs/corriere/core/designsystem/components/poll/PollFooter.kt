/*
 * Renders the footer of a poll card: a row with the voters label, icon, count and status, an
 * optional centred error message, and a row of action buttons chosen by the footer mode.
 * PollFooter reads everything from a PollFooterModel and passes the mode, labels and
 * PollCardActions down to FooterButtons, which wires each button to its callback. In Vote mode the
 * vote and results buttons sit side by side with equal weight, while BackToVote and
 * ResultsDisabled each show a single button. Every button goes through pollButtonSize, so they
 * share one width cap and one minimum height.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereOutlinedButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodyMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.bodyMediumReading
import it.rcs.corriere.core.designsystem.theme.textscale.labelLargeFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style

@Composable
internal fun PollFooter(
    model: PollFooterModel,
    actions: PollCardActions,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        VotersAndStatusRow(model)
        // The error text and the small spacer above it are composed only when errorMessage is
        // non-null, so the footer's height grows when an error appears.
        model.errorMessage?.let { errorMessage ->
            Spacer(Modifier.height(Spacing.sm))
            Text(
                text = errorMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("poll_card_error"),
                color = MaterialTheme.extendedColors.colorFieldError,
                textAlign = TextAlign.Center,
                style = CorriereTextTokens.bodyMediumReading.style(),
            )
        }
        // This gap is always present, so the buttons keep the same distance from whatever line
        // sits above them, error or status row.
        Spacer(Modifier.height(Spacing.md))
        FooterButtons(
            model.mode,
            model.labels,
            actions,
        )
    }
}

@Composable
private fun VotersAndStatusRow(model: PollFooterModel) {
    // Only the CLOSED status takes the field-error colour; every other status value falls through
    // to onSurfaceVariant.
    val statusColor = when (model.status) {
        PollStatusLabel.CLOSED -> MaterialTheme.extendedColors.colorFieldError
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.semantics(mergeDescendants = true) {
                contentDescription = model.votersContentDescription
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = model.votersLabel,
                color = MaterialTheme.colorScheme.onSurface,
                style = CorriereTextTokens.labelLargeFixed.style(),
            )
            Spacer(Modifier.width(Spacing.xs))
            // The icon has no description of its own because the merged parent row already carries
            // the spoken text.
            Icon(
                painter = painterResource(R.drawable.ic_poll_voters),
                contentDescription = null,
                modifier = Modifier.size(PollCardDefaults.VotersIconSize),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.width(Spacing.xs))
            Text(
                text = model.votersCount,
                color = MaterialTheme.colorScheme.onSurface,
                style = CorriereTextTokens.bodyMediumFixed.style(),
            )
        }
        Spacer(Modifier.width(Spacing.sm))
        // A weight of 1f gives the status all the width left after the voters group, and
        // TextAlign.End pushes it against the right edge of the row.
        Text(
            text = model.statusLabel,
            modifier = Modifier
                .weight(1f)
                .testTag("poll_card_status"),
            color = statusColor,
            textAlign = TextAlign.End,
            style = CorriereTextTokens.bodyMediumFixed.style(),
        )
    }
}

@Composable
private fun FooterButtons(
    mode: PollFooterMode,
    labels: PollButtonLabels,
    actions: PollCardActions,
) {
    // spacedBy with CenterHorizontally puts Spacing.sm between buttons and centres them as a
    // group, so a single button narrower than the row sits in the middle.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (mode) {
            is PollFooterMode.Vote -> {
                // Both Vote-mode buttons use weight 1f to split the row evenly, each still limited
                // by the maximum width from pollButtonSize.
                VoteButton(
                    vote = mode,
                    labels = labels,
                    onClick = actions.onVoteClick,
                    modifier = Modifier.weight(1f),
                )
                // Results is disabled while a vote is submitting, so no results request can start
                // during that time.
                CorriereOutlinedButton(
                    text = labels.results,
                    onClick = actions.onResultsClick,
                    modifier = Modifier
                        .weight(1f)
                        .pollButtonSize()
                        .testTag("poll_card_results"),
                    enabled = !mode.isSubmitting,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.extendedColors.colorAccent,
                    ),
                )
            }
            PollFooterMode.BackToVote -> {
                // Only one button is shown in this mode, so it has no weight and keeps its natural
                // width within the pollButtonSize limits.
                CorriereOutlinedButton(
                    text = labels.backToVote,
                    onClick = actions.onBackToVoteClick,
                    modifier = Modifier
                        .pollButtonSize()
                        .testTag("poll_card_back_to_vote"),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.extendedColors.colorAccent,
                    ),
                )
            }
            PollFooterMode.ResultsDisabled -> {
                // The button is permanently disabled, so the empty onClick never runs; it only
                // shows the results label in a disabled state.
                CorriereButton(
                    text = labels.results,
                    onClick = {},
                    modifier = Modifier
                        .pollButtonSize()
                        .testTag("poll_card_results"),
                    enabled = false,
                )
            }
        }
    }
}

@Composable
private fun VoteButton(
    vote: PollFooterMode.Vote,
    labels: PollButtonLabels,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The vote button is enabled only when the model reports a selection, and isLoading follows
    // isSubmitting so the button shows its loading state during submission.
    CorriereButton(
        text = labels.vote,
        onClick = onClick,
        modifier = modifier
            .pollButtonSize()
            .semantics {
                // The description is replaced only while submitting; otherwise the button is
                // announced by its visible vote text.
                if (vote.isSubmitting) {
                    contentDescription = labels.submittingContentDescription
                }
            }
            .testTag("poll_card_vote"),
        enabled = vote.hasSelection,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.extendedColors.colorAccent,
            contentColor = MaterialTheme.extendedColors.colorTextInverse,
        ),
        isLoading = vote.isSubmitting,
    )
}

/**
 * Width is capped at ButtonMaxWidth and height is held at least ButtonMinHeight; when a weight is
 * applied first, the button takes its share of the row but never grows past the cap.
 */
private fun Modifier.pollButtonSize(): Modifier {
    return this
        .widthIn(max = PollCardDefaults.ButtonMaxWidth)
        .heightIn(min = PollCardDefaults.ButtonMinHeight)
}

@Preview
@Composable
private fun PollFooterVotePreview() {
    CorriereTheme(false) { }
}
