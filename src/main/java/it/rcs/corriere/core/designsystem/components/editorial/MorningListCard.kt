/*
 * Renders a card that shows one reading item at a time, picked from a list by index, under a
 * sun-icon header and a divider. When there is more than one item, a row of page dots shows the
 * item's position in the list. The card keeps no state of its own: the caller changes the shown
 * item by passing a model with a new selectedIndex. The three click callbacks receive the shown
 * item's id rather than the item itself. The previews cover the three-item and one-item cases in
 * light and dark theme.
 */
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

/**
 * Base item shared by the previews; the copies below change only id and title, so every item has
 * the same image and 20% progress.
 */
private val PREVIEW_ITEM = ContinueReadingItemModel(
    id = "ml-1",
    title = "La rassegna di oggi: tutti i titoli del giorno",
    image = ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio1x1),
    progress = ReadingProgressModel(0.20f, "5 minuti rimanenti"),
)

/**
 * Three items are used so the footer dots appear, with the first item selected.
 */
private val PREVIEW_MODEL = MorningListCardModel(
    items = listOf(
        PREVIEW_ITEM,
        PREVIEW_ITEM.copy(id = "ml-2", title = "Secondo articolo mattutino"),
        PREVIEW_ITEM.copy(id = "ml-3", title = "Terzo titolo della lista"),
    ),
    selectedIndex = 0,
)

/**
 * The caller's callbacks take an article id; the card binds them to whichever item is currently
 * shown.
 */
@Composable
fun MorningListCard(
    model: MorningListCardModel,
    onItemClick: (articleId: String) -> Unit,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    modifier: Modifier = Modifier,
    imageContent: @Composable (ArticleImageModel) -> Unit = { _ -> },
) {
    // Returning early renders nothing for an empty list. It also guards the next line: with no
    // items lastIndex is -1, and coerceIn(0, -1) throws IllegalArgumentException.
    if (model.items.isEmpty()) return
    // Clamping keeps an out-of-range index from crashing the list lookup. For example, with 3
    // items an index of 5 becomes 2 and -1 becomes 0.
    val selectedIndex = model.selectedIndex.coerceIn(0, model.items.lastIndex)
    val selectedItem = model.items[selectedIndex]
    val colorFiletti = MaterialTheme.extendedColors.colorFiletti
    // The stroke is remembered and keyed on the theme colour, so it is rebuilt only when that
    // colour changes rather than on every recomposition.
    val borderStroke = remember(colorFiletti) {
        BorderStroke(width = 1.dp, color = colorFiletti)
    }
    Card(
        modifier = modifier
            .testTag("morning-list-card-root")
            .fillMaxWidth(),
        shape = CorriereShapes.large,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = ContinueReadingDefaults.Elevation,
        ),
        border = borderStroke,
    ) {
        Column(
            modifier = Modifier.padding(Spacing.md),
            verticalArrangement = Arrangement.spacedBy(Spacing.md),
            horizontalAlignment = Alignment.Start,
        ) {
            ContinueReadingHeader(
                iconResId = R.drawable.ic_sun,
                label = stringResource(R.string.ds_morning_list),
                iconContentDescription = stringResource(R.string.ds_cd_morning_list_icon),
                modifier = Modifier.testTag("morning-list-card-header"),
            )
            HorizontalDivider(
                thickness = 1.dp,
                color = MaterialTheme.extendedColors.colorFiletti,
            )
            // Each lambda captures selectedItem, so a click reports the id of the item on screen
            // even though ContinueReadingItem takes no-argument callbacks.
            ContinueReadingItem(
                model = selectedItem,
                onItemClick = { onItemClick(selectedItem.id) },
                onAudioClick = { onAudioClick(selectedItem.id) },
                onBookmarkClick = { onBookmarkClick(selectedItem.id) },
                imageContent = imageContent,
            )
            // With a single item the dots are left out, because one dot would carry no position
            // information.
            if (model.items.size > 1) {
                Footer(
                    totalItems = model.items.size,
                    selectedIndex = selectedIndex,
                )
            }
        }
    }
}

/**
 * Lays the page dots out left-aligned in a full-width row; selectedIndex arrives already clamped
 * by MorningListCard.
 */
@Composable
private fun Footer(
    totalItems: Int,
    selectedIndex: Int,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CorrierePageDots(
            total = totalItems,
            selected = selectedIndex,
            modifier = Modifier.testTag("morning-list-card-dots"),
        )
    }
}

/**
 * Three-item preview, which shows the page-dot footer.
 */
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

/**
 * Replaces the list with the single base item, which exercises the branch that omits the footer.
 */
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

/**
 * Same three-item model as the first preview, drawn with the theme forced to dark.
 */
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
