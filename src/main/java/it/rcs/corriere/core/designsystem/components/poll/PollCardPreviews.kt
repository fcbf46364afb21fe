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

// region previews

@Composable
private fun PollCardVotePreview() {
    // Light vote preview. The dark preview below covers the results state.
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.padding(Spacing.md)) {
            PollCard(model = previewModel(showsResults = false), actions = PollCardActions.Empty)
        }
    }
}

@Composable
private fun PollCardResultsDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Box(modifier = Modifier.padding(Spacing.md)) {
            PollCard(model = previewModel(showsResults = true), actions = PollCardActions.Empty)
        }
    }
}

/**
 * optionsEnabled is tied to !showsResults, so the results preview never offers clickable options.
 * The fractions 0 + 0.3333 + 0.6667 add up to 1, matching 0,00% + 33,33% + 66,67% = 100%.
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
        statusLabel = if (showsResults) PollStatusLabel.CLOSED else PollStatusLabel.OPEN,
        statusContentDescription = if (showsResults) "Il sondaggio è chiuso" else "Il sondaggio è in corso",
        openDateLabel = null,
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
