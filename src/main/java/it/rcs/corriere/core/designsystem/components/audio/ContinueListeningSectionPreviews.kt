package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.atoms.CorrierePageDots
import it.rcs.corriere.core.designsystem.components.audio.model.ContinueListeningCardUi
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

// region Previews

// Sample items for the previews.
private val PREVIEW_ITEMS = listOf(
    ContinueListeningCardUi(
        id = "1",
        title = "Geopolitica — Medio Oriente",
        authorName = "Luca Ferri",
        imageUrl = null,
        remainingMinutesLabel = "15 min. rimanenti",
        progressFraction = 0.45f,
        isInitiallySaved = true,
    ),
    ContinueListeningCardUi(
        id = "2",
        title = "Daily — La giornata politica",
        authorName = null,
        imageUrl = null,
        remainingMinutesLabel = "3 min. rimanenti",
        progressFraction = 0.90f,
        isInitiallySaved = true,
    ),
    ContinueListeningCardUi(
        id = "3",
        title = "Economia — Borsa e Wall Street",
        authorName = "Sara Conti",
        imageUrl = null,
        remainingMinutesLabel = "25 min. rimanenti",
        progressFraction = 0.10f,
        isInitiallySaved = false,
    ),
    ContinueListeningCardUi(
        id = "4",
        title = "Cultura — Libri della settimana",
        authorName = "Marta Galli",
        imageUrl = null,
        remainingMinutesLabel = "8 min. rimanenti",
        progressFraction = 0.70f,
        isInitiallySaved = true,
    ),
)

@Preview(name = "CI Section — single", showBackground = true)
@Composable
private fun ContinueListeningSectionSinglePreview() {
    CorriereTheme(darkTheme = false) {
        ContinueListeningSection(
            items = PREVIEW_ITEMS.take(1),
            isSavedForId = { false },
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}

/**
 * Three items is the top of the stacked range, the largest list shown without paging.
 */
@Preview(name = "CI Section — 3 stacked", showBackground = true)
@Composable
private fun ContinueListeningSectionStackedPreview() {
    CorriereTheme(darkTheme = false) {
        ContinueListeningSection(
            items = PREVIEW_ITEMS.take(3),
            isSavedForId = { it == "1" },
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}

/**
 * Uses all four sample items, which gives pageCountFor(4) = 2 pages with two cards each.
 */
@Preview(name = "CI Section — 4+ paginated", showBackground = true, backgroundColor = 0xFF0E0E0E)
@Composable
private fun ContinueListeningSectionPagerPreview() {
    CorriereTheme(darkTheme = true) {
        ContinueListeningSection(
            items = PREVIEW_ITEMS,
            isSavedForId = { it == "1" || it == "4" },
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}
