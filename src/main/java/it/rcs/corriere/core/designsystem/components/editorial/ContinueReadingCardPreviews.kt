package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorrierePageDots
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingItemModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ReadingProgressModel
import it.rcs.corriere.core.designsystem.molecules.ContinueReadingItem
import it.rcs.corriere.core.designsystem.molecules.ContinueReadingItemDefaults
import it.rcs.corriere.core.designsystem.molecules.ContinueReadingProgressPlacement
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereShapes
import it.rcs.corriere.core.designsystem.theme.extendedColors

// ─────────────────────────── Preview ───────────────────────────

private const val PREVIEW_HP_TITLE_LINES = 3

private val PREVIEW_ITEM_ONE = ContinueReadingItemModel(
    id = "cr-1",
    title = "Il grande scontro: cosa succede in parlamento dopo la fiducia",
    thumbnail = ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio1x1),
    progress = ReadingProgressModel(progress = 0.45f, readingTimeLabel = ""),
    isAudioAvailable = false,
)

/**
 * Three items, so this preview shows the page dots.
 */
private val PREVIEW_MODEL = ContinueReadingCardModel(
    items = listOf(
        PREVIEW_ITEM_ONE,
        PREVIEW_ITEM_ONE.copy(id = "cr-2", title = "Secondo articolo aperto"),
        PREVIEW_ITEM_ONE.copy(id = "cr-3", title = "Terzo articolo in coda"),
    ),
    selectedIndex = 0,
)

@Preview(name = "ContinueReading — 3 items light")
@Composable
private fun ContinueReadingThreeItemsLightPreview() {
    CorriereTheme(darkTheme = false) {
        ContinueReadingCard(
            model = PREVIEW_MODEL,
            onItemClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onHistoryClick = {},
        )
    }
}

/**
 * A single item, so the footer shows only the history link and no dots.
 */
@Preview(name = "ContinueReading — 1 item light")
@Composable
private fun ContinueReadingOneItemLightPreview() {
    CorriereTheme(darkTheme = false) {
        ContinueReadingCard(
            model = PREVIEW_MODEL.copy(
                items = listOf(PREVIEW_MODEL.items.first()),
            ),
            onItemClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onHistoryClick = {},
        )
    }
}

@Preview(name = "ContinueReading — dark")
@Composable
private fun ContinueReadingDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ContinueReadingCard(
            model = PREVIEW_MODEL,
            onItemClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onHistoryClick = {},
        )
    }
}

/**
 * Variante dell'item usata dalle preview "no image".
 */
private val PREVIEW_HP_ITEM = PREVIEW_ITEM_ONE.copy(
    isBookmarked = false,
)

private val PREVIEW_HP_SHORT_TITLE_ITEM = PREVIEW_HP_ITEM.copy(
    id = "cr-hp-short",
    title = "Titolo breve",
)

private val PREVIEW_HP_LONG_TITLE_MODEL = ContinueReadingCardModel(
    items = listOf(
        PREVIEW_HP_ITEM.copy(
            id = "cr-hp-1",
            title = "Il grande scontro in parlamento dopo la fiducia: cosa succede ora alla maggioranza e quali sono gli scenari possibili",
        ),
        PREVIEW_HP_ITEM.copy(
            id = "cr-hp-2",
            title = "La newsletter del mattino: tutte le notizie che contano per cominciare la giornata informati e senza perdere nulla",
        ),
        PREVIEW_HP_ITEM.copy(
            id = "cr-hp-3",
            title = "Dataroom: i numeri del debito pubblico spiegati grafico per grafico, con il confronto europeo degli ultimi dieci anni",
        ),
    ),
    selectedIndex = 0,
)

/**
 * Setting min and max lines to the same value makes every title take exactly three lines, so pages
 * with long titles are cut to the same height.
 */
@Preview(name = "5.2 — no image — long title (BelowTitleRow)")
@Composable
private fun ContinueReadingNoImageLongTitlePreview() {
    CorriereTheme(darkTheme = false) {
        ContinueReadingCard(
            model = PREVIEW_HP_LONG_TITLE_MODEL,
            onItemClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onHistoryClick = {},
            titleMinLines = PREVIEW_HP_TITLE_LINES,
            titleMaxLines = PREVIEW_HP_TITLE_LINES,
            imageContent = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(110.dp)
                        .semantics { contentDescription = "hero galleria" },
                )
            },
        )
    }
}

/**
 * With the same three-line minimum, the short title is padded to three lines and the card keeps
 * the height of the long-title preview.
 */
@Preview(name = "5.2 — no image — short title (BelowTitleRow)")
@Composable
private fun ContinueReadingNoImageShortTitlePreview() {
    CorriereTheme(darkTheme = false) {
        ContinueReadingCard(
            model = PREVIEW_HP_LONG_TITLE_MODEL
                .copy(items = listOf(PREVIEW_HP_SHORT_TITLE_ITEM)),
            onItemClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onHistoryClick = {},
            titleMinLines = PREVIEW_HP_TITLE_LINES,
            titleMaxLines = PREVIEW_HP_TITLE_LINES,
            imageContent = {
                Box(modifier = Modifier.size(110.dp))
            },
        )
    }
}
