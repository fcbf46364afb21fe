/*
 * Draws a poll card as a stateless composable, switching its body between vote options and
 * results. PollCard stacks the supratitle, question, divider, body, divider and footer inside a
 * clipped, tinted surface, then places the disclaimer outside it. When model.showsResults is true,
 * ResultRows draws one result row per option. Otherwise, VoteOptions draws either a two-column
 * photo grid or a vertical list of text rows, depending on usesPhotoLayout. Option clicks leave
 * through actions.onOptionClick with the option id, and the footer gets the same actions object,
 * so the caller owns all state changes.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodyMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.labelMedium
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.designsystem.theme.textscale.titleLarge

/**
 * Poll card: either the vote options (text rows or photo tiles) or the results, followed by the
 * footer, with a disclaimer below the card.
 *
 * Stateless: user interactions are emitted through [PollCardActions].
 */
@Composable
internal fun PollCard(
    model: PollCardModel,
    actions: PollCardActions,
    modifier: Modifier = Modifier,
) {
    // The outer column holds both the card and the disclaimer, so the disclaimer sits beneath the
    // card's background and shape instead of inside them.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Modifier order matters here: clip comes before background so the fill follows CardShape,
        // padding comes after background so the surface extends under the padding, and the test
        // tag covers the whole padded card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(PollCardDefaults.CardShape)
                .background(MaterialTheme.extendedColors.colorPollCardSurface)
                .padding(
                    start = PollCardDefaults.CardHorizontalPadding,
                    top = PollCardDefaults.CardTopPadding,
                    end = PollCardDefaults.CardHorizontalPadding,
                    bottom = PollCardDefaults.CardBottomPadding,
                )
                .testTag("poll_card"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Supratitle, uppercased.
            Text(
                text = model.supratitle.uppercase(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = CorriereTextTokens.bodyMediumFixed.style(),
            )
            Spacer(Modifier.height(Spacing.base))

            // Question.
            Text(
                text = model.question,
                color = MaterialTheme.colorScheme.onSurface,
                style = CorriereTextTokens.titleLarge.style(),
            )
            Spacer(Modifier.height(Spacing.md))

            HorizontalDivider(
                thickness = Spacing.dividerThickness,
                color = MaterialTheme.extendedColors.colorFiletti,
            )
            Spacer(Modifier.height(Spacing.md))

            // Body — results OR the vote options; the two never coexist.
            if (model.showsResults) {
                // In results mode, actions are not passed into the body, so no option click can be
                // emitted from it.
                ResultRows(model)
            } else {
                // Vote options are clickable only when model.optionsEnabled is true; previewModel
                // sets that flag to the inverse of showsResults.
                VoteOptions(model = model, actions = actions)
            }

            Spacer(Modifier.height(Spacing.md))
            HorizontalDivider(
                thickness = Spacing.dividerThickness,
                color = MaterialTheme.extendedColors.colorFiletti,
            )
            Spacer(Modifier.height(Spacing.md))

            // The footer receives the same actions instance as the options, so a single
            // PollCardActions serves every interaction on the card.
            PollFooter(model = model.footer, actions = actions)
        }

        // A small gap keeps the disclaimer visually detached from the card's bottom edge.
        Spacer(Modifier.height(Spacing.sm))

        // Disclaimer — always labelMedium, sits below the card.
        Text(
            text = model.disclaimer,
            modifier = Modifier.testTag("poll_card_disclaimer"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = CorriereTextTokens.labelMedium.style(),
        )
    }
}

/**
 * Lists every option's result in model order with small vertical spacing; no row reacts to input.
 */
@Composable
private fun ResultRows(model: PollCardModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // Thumbnails appear in the results only when the poll uses the photo layout. Each row's
        // test tag is derived from option.id, so duplicate ids would produce duplicate tags.
        model.options.forEach { option ->
            PollResultRow(
                option = option,
                showsThumbnail = model.usesPhotoLayout,
                modifier = Modifier.testTag(PollCardTestTags.resultRow(option.id)),
            )
        }
    }
}

@Composable
private fun VoteOptions(model: PollCardModel, actions: PollCardActions) {
    // Both branches mark their container with selectableGroup, which groups the options as one
    // selection set for accessibility services.
    if (model.usesPhotoLayout) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .selectableGroup(),
            verticalArrangement = Arrangement.spacedBy(PollCardDefaults.PhotoGutter),
            horizontalAlignment = Alignment.Start,
        ) {
            // Two columns; an odd option count leaves the final tile half-width.
            model.options.chunked(PollCardDefaults.PHOTO_COLUMNS).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(PollCardDefaults.PhotoGutter),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each tile takes weight 1f, so the tiles in a full row split the width left
                    // after the gutters equally. The onClick lambda is remembered per actions and
                    // option, so it is rebuilt only when one of them changes.
                    row.forEach { option ->
                        PollPhotoOptionTile(
                            option = option,
                            enabled = model.optionsEnabled,
                            onClick = remember(actions, option) { { actions.onOptionClick(option.id) } },
                            modifier = Modifier
                                .weight(1f)
                                .testTag(PollCardTestTags.option(option.id)),
                        )
                    }
                    // This fills short rows with weighted spacers. For example, if PHOTO_COLUMNS
                    // is 2 and there are three options, chunked yields [a, b] and [c]. The second
                    // row gets 2 - 1 = 1 spacer, so c keeps half the width instead of stretching
                    // across. An empty option list yields no rows at all.
                    repeat(PollCardDefaults.PHOTO_COLUMNS - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    } else {
        // In the text layout, rows stack at full width with the same spacing that ResultRows uses.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .selectableGroup(),
            verticalArrangement = Arrangement.spacedBy(Spacing.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            // As in the photo grid, the click lambda is remembered per actions and option, and
            // each row's test tag comes from option.id.
            model.options.forEach { option ->
                PollTextOptionRow(
                    option = option,
                    enabled = model.optionsEnabled,
                    onClick = remember(actions, option) { { actions.onOptionClick(option.id) } },
                    modifier = Modifier.testTag(PollCardTestTags.option(option.id)),
                )
            }
        }
    }
}

// region previews

@Composable
private fun PollCardVotePreview() {
    // Renders the vote state in the light theme with empty default actions.
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.padding(Spacing.md)) {
            PollCard(model = previewModel(showsResults = false), actions = PollCardActions())
        }
    }
}

@Composable
private fun PollCardResultsDarkPreview() {
    // Renders the results state in the dark theme, so both theme variants of the surface and text
    // colors can be checked.
    CorriereTheme(darkTheme = true) {
        Box(modifier = Modifier.padding(Spacing.md)) {
            PollCard(model = previewModel(showsResults = true), actions = PollCardActions())
        }
    }
}

/**
 * Builds a three-option sample whose percentage strings add up to 100,00%. The supratitle, status,
 * status label and footer mode all follow the showsResults flag: results use CLOSED and
 * ResultsDisabled, while voting uses OPEN and a Vote mode.
 */
private fun previewModel(showsResults: Boolean) = PollCardModel(
    supratitle = if (showsResults) "I risultati" else "Il sondaggio",
    question = "Citta piu bella d'Italia",
    usesPhotoLayout = false,
    showsResults = showsResults,
    optionsEnabled = !showsResults,
    options = listOf(
        PollOptionModel("23", "Roma", null, false, "0,00%", 0f, "Roma, 0,00%"),
        PollOptionModel("24", "Milano", null, true, "33,33%", 0.3333f, "Milano, 33,33%"),
        PollOptionModel("25", "Trani", null, false, "66,67%", 0.6667f, "Trani, 66,67%"),
    ),
    footer = PollFooterModel(
        votersLabel = "Votanti",
        votersCount = "3",
        votersContentDescription = "Votanti: 3",
        status = if (showsResults) PollStatusLabel.CLOSED else PollStatusLabel.OPEN,
        statusLabel = if (showsResults) "Il sondaggio è chiuso" else "Il sondaggio è in corso",
        errorMessage = null,
        mode = if (showsResults) PollFooterMode.ResultsDisabled else PollFooterMode.Vote(true, false),
        labels = PollButtonLabels(
            vote = "Vota",
            results = "Risultati",
            backToVote = "Torna al voto",
            submittingContentDescription = "Invio del voto in corso",
        ),
    ),
    disclaimer = "I sondaggi online di Giornale.example non hanno un valore statistico.",
)
// endregion
