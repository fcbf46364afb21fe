package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.PlayPillButtonDefaults
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.atoms.surfaceActionButtonBorder
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeListModel
import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeNumberDisplay
import it.rcs.corriere.core.designsystem.components.audio.model.PlayState
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodySmallFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.designsystem.util.clickableIf
import it.rcs.corriere.core.designsystem.util.rememberHapticClick

/** Dati di esempio per le preview. */
private val PREVIEW_MODEL = EpisodeListModel(
    "episode-list",
    episodes = listOf(
        // episodio disponibile con badge numero episodio
        EpisodeItemModel(
            "e1",
            "Agentic AI",
            null,
            "Nome Cognome",
            "Episodio 6",
            "6",
            "13:50",
            null,
            true,
            true,
            "tecnologia",
            EpisodeNumberDisplay.Badge("6"),
        ),
        // episodio con data al posto del numero
        EpisodeItemModel(
            "e2",
            "La rassegna del giorno",
            null,
            "Nome Cognome",
            "01 LUG 2026",
            null,
            "13:50",
            null,
            true,
            false,
            "tecnologia",
            EpisodeNumberDisplay.Date("01 LUG 2026"),
        ),
    ),
)

/**
 * This preview sets the background through the modifier instead of showBackground, so the themed
 * background color is drawn.
 */
@Preview(name = "EpisodeListSection · Light")
@Composable
private fun EpisodeListSectionLightPreview() {
    CorriereTheme(darkTheme = false) {
        EpisodeListSection(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}

@Preview(name = "EpisodeListSection · Dark", showBackground = true)
@Composable
private fun EpisodeListSectionDarkPreview() {
    CorriereTheme(darkTheme = true) {
        EpisodeListSection(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}

/**
 * playState is NotStarted, but isAvailable = false hides the pill, so this preview shows only the
 * unavailable notice and the More button.
 */
@Preview(name = "Voce · Non disponibile", showBackground = true, widthDp = 361)
@Composable
private fun EpisodeListItemUnavailablePreview() {
    CorriereTheme(darkTheme = false) {
        EpisodeListItem(
            model = EpisodeItemModel(
                id = "e2",
                title = "La rassegna del giorno",
                playState = PlayState.NotStarted(duration = "18:21"),
                meta = "01 LUG 2026",
                metaDetail = "13:50",
                isAvailable = false,
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}

/**
 * A progress of 0.42 shows the bar a little under half filled, next to the remaining-time label.
 */
@Preview(name = "Voce · In corso", showBackground = true, widthDp = 361)
@Composable
private fun EpisodeListItemInProgressPreview() {
    CorriereTheme(darkTheme = false) {
        EpisodeListItem(
            model = EpisodeItemModel(
                id = "e3",
                title = "Podcast del mattino",
                playState = PlayState.InProgress(progress = 0.42f, remainingLabel = "8 min rimanenti"),
                meta = "Ieri",
                metaDetail = "08:30",
                isAvailable = true,
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}

/**
 * A Finished play state replaces the play control with the static label.
 */
@Preview(name = "Voce · Concluso", showBackground = true, widthDp = 361)
@Composable
private fun EpisodeListItemFinishedPreview() {
    CorriereTheme(darkTheme = false) {
        EpisodeListItem(
            model = EpisodeItemModel(
                id = "e4",
                title = "Dal Piave alle grandi guerre",
                playState = PlayState.Finished,
                meta = "01 LUG 2026",
                metaDetail = "19:00",
                isAvailable = true,
            ),
            onClick = {},
            onPlayClick = {},
            onMoreClick = {},
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
        )
    }
}
