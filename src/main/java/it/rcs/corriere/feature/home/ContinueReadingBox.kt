package it.rcs.corriere.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import it.rcs.corriere.core.designsystem.components.editorial.ContinueReadingCard
import it.rcs.corriere.core.designsystem.molecules.ContinueReadingProgressPlacement
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.feature.home.util.toContinueReadingCardModel

/**
 * Title height reserved, in lines, for each card in the home box; passed as titleMinHeightLines.
 */
private const val HP_TITLE_LINES = 3

/**
 * Box delle letture in corso. Se non è visibile o non ci sono letture
 * in corso non rende alcun nodo.
 *
 * @param isVisible true quando il box deve essere mostrato
 * @param items lista delle letture in corso
 * @param bookmarkedIds set di id degli articoli salvati
 * @param onItemClick callback tap sull'item
 * @param onBookmarkClick callback tap sul bookmark
 * @param onHistoryClick callback tap sulla cronologia
 * @param onCloseClick callback tap su ✕
 */
@Composable
fun ContinueReadingBox(
    isVisible: Boolean,
    items: List<ReadingProgressEntry>,
    bookmarkedIds: Set<String>,
    onItemClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    onHistoryClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before Column emits no node at all, so when hidden or empty the card padding and
    // the divider disappear as well.
    if (!isVisible || items.isEmpty()) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Keyed on items and bookmarkedIds, so the model is rebuilt when either changes, such as a
        // bookmark toggle, and reused on other recompositions.
        val model = remember(items, bookmarkedIds) {
            items.toContinueReadingCardModel(bookmarkedIds)
        }
        // Shows three items at first; the load-more tap is ignored on home.
        ContinueReadingCard(
            model = model,
            onItemClick = onItemClick,
            onAudioClick = { /* no-op in home */ },
            onBookmarkClick = onBookmarkClick,
            onHistoryClick = onHistoryClick,
            modifier = Modifier.padding(horizontal = Spacing.feedHorizontal).padding(bottom = Spacing.md),
            onCloseClick = onCloseClick,
            titleMinLines = HP_TITLE_LINES,
            progressPlacement = ContinueReadingProgressPlacement.BesideThumbnail,
        )
        // Uses the same horizontal inset as the card, so it lines up with the card's edges below
        // its bottom gap.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = Spacing.feedHorizontal),
            thickness = Spacing.dot,
            color = MaterialTheme.extendedColors.colorFiletti,
        )
    }
}
