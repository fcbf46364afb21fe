package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorrierePageDots
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.MorningListCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ReadingProgressModel
import it.rcs.corriere.core.designsystem.molecules.ContinueReadingItem
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereShapes
import it.rcs.corriere.core.designsystem.theme.extendedColors

private val PREVIEW_ITEM = ContinueReadingItemModel(
    id = "ml-1",
    title = "La rassegna di oggi: tutti i titoli del giorno",
    image = ArticleImageModel(url = "", aspect = AspectRatio.Ratio1x1),
    progress = ReadingProgressModel(0.20f, "5 minuti rimanenti"),
)

/**
 * The ids are distinct because the callbacks identify articles by id alone.
 */
private val PREVIEW_MODEL = MorningListCardModel(
    items = listOf(
        PREVIEW_ITEM,
        PREVIEW_ITEM.copy(id = "ml-2", title = "Secondo articolo mattutino"),
        PREVIEW_ITEM.copy(id = "ml-3", title = "Terzo titolo della lista"),
    ),
    selectedIndex = 0,
)

@PreviewLightDark
@Composable
private fun MorningListThreeItemsLightPreview() {
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.padding(Spacing.lg)) {
            MorningListCard(
                model = PREVIEW_MODEL,
                onItemClick = {},
                onAudioClick = {},
                onBookmarkClick = {},
                modifier = Modifier.fillMaxWidth(),
                imageContent = { Box(Modifier.fillMaxSize()) },
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun MorningListOneItemLightPreview() {
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.padding(Spacing.lg)) {
            MorningListCard(
                model = PREVIEW_MODEL.copy(items = listOf(PREVIEW_ITEM)),
                onItemClick = {},
                onAudioClick = {},
                onBookmarkClick = {},
                modifier = Modifier.fillMaxWidth(),
                imageContent = { Box(Modifier.fillMaxSize()) },
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun MorningListDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Box(modifier = Modifier.padding(Spacing.lg)) {
            MorningListCard(
                model = PREVIEW_MODEL,
                onItemClick = {},
                onAudioClick = {},
                onBookmarkClick = {},
                modifier = Modifier.fillMaxWidth(),
                imageContent = { Box(Modifier.fillMaxSize()) },
            )
        }
    }
}
