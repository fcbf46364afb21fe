/*
 * Renders a bordered card that shows a swipeable list of articles in progress. It has a header
 * with a bottom rule and an optional close button, then a horizontal pager with one
 * `ContinueReadingItem` per entry, then a footer with page dots and a history link. The pager
 * state is created once here, and the same state drives both the pager and the footer's selected
 * dot. Swiping therefore moves the highlighted dot. Each item's callbacks are wrapped so that the
 * caller receives that item's id. The previews at the end build fixed models to show the one-item,
 * three-item, dark and long/short-title layouts.
 */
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

/**
 * Card "continua a leggere": header con filetto, Pager degli articoli e
 * footer con pallini di pagina e link alla cronologia.
 *
 * Non renderizza nulla se [ContinueReadingCardModel.items] è vuota; l'indice
 * selezionato viene limitato all'intervallo valido delle pagine.
 *
 * L'icona dell'header è decorativa (`contentDescription = null`): il testo
 * dell'etichetta basta da solo.
 */
@Composable
fun ContinueReadingCard(
    model: ContinueReadingCardModel,
    onItemClick: (articleId: String) -> Unit,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    onHistoryClick: () -> Unit,
    modifier: Modifier = Modifier,
    onCloseClick: (() -> Unit)? = null,
    thumbnailShape: Shape = CorriereShapes.large,
    contentSpacing: Dp = ContinueReadingItemDefaults.ContentSpacing,
    titleMinLines: Int = 1,
    titleMaxLines: Int = Int.MAX_VALUE,
    progressPlacement: ContinueReadingProgressPlacement = ContinueReadingProgressPlacement.BelowTitleRow,
    imageContent: @Composable (model: ArticleImageModel) -> Unit = {},
) {
    // Besides skipping the render, this early return is required: with zero items `coerceIn(0,
    // -1)` on the next lines would throw, because the maximum would be below the minimum.
    if (model.items.isEmpty()) return

    val pageCount = model.items.size
    // Clamps an out-of-range index to the nearest page. For example, with 3 items a
    // `selectedIndex` of 5 becomes 2, and -1 becomes 0.
    val initialPage = model.selectedIndex.coerceIn(0, pageCount - 1)
    // `initialPage` is only applied when the pager state is first created, so a later change to
    // `selectedIndex` does not move an existing pager. The page count lambda is read again each
    // time, so it follows the current item list.
    val pagerState = rememberPagerState(initialPage = initialPage) { pageCount }
    val dividerColor =
        androidx.compose.material3.MaterialTheme.extendedColors.colorFiletti
    // Keyed on the colour so that the stroke object is rebuilt only when the theme's rule colour
    // changes, not on every recomposition.
    val borderStroke = remember(dividerColor) {
        BorderStroke(1.dp, dividerColor)
    }

    // The card border and the header rule both use `colorFiletti`. Elevation is set to
    // `Spacing.none`, so the outline is drawn by the border alone.
    Card(
        modifier = modifier
            .testTag("continue-reading-card-root")
            .fillMaxWidth(),
        shape = CorriereShapes.large,
        colors = CardDefaults.cardColors(
            containerColor = androidx.compose.material3.MaterialTheme.colorScheme.surface,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = Spacing.none),
        border = borderStroke,
    ) {
        // Children are laid out top to bottom: header, gap, pager, gap, footer. The footer must
        // come after the pager only in layout; both read the same `pagerState`.
        Column(modifier = Modifier.padding(Spacing.md)) {
            HeaderGroup(onCloseClick = onCloseClick)

            androidx.compose.foundation.layout.Spacer(Modifier.height(Spacing.sm))

            ContinueReadingPager(
                items = model.items,
                pagerState = pagerState,
                onItemClick = onItemClick,
                onAudioClick = onAudioClick,
                onBookmarkClick = onBookmarkClick,
                thumbnailShape = thumbnailShape,
                contentSpacing = contentSpacing,
                titleMinLines = titleMinLines,
                titleMaxLines = titleMaxLines,
                progressPlacement = progressPlacement,
                imageContent = imageContent,
            )

            androidx.compose.foundation.layout.Spacer(Modifier.height(Spacing.sm))

            // ========== Footer: pallini + link cronologia ==========
            Footer(
                totalItems = pageCount,
                selectedIndex = pagerState.currentPage,
                historyLabelOverride = model.historyLinkLabel,
                onHistoryClick = onHistoryClick,
            )
        }
    }
}

// ========== Header + filetto ==========
@Composable
private fun HeaderGroup(onCloseClick: (() -> Unit)?) {
    // Read during composition so that the draw lambda below can capture a plain colour value.
    val dividerColor =
        androidx.compose.material3.MaterialTheme.extendedColors.colorFiletti
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // Filetto disegnato a filo del bordo inferiore
                val strokeWidth = ContinueReadingDefaults.DividerThickness.toPx()
                // Centres the stroke half its width above the bottom edge so that the whole line
                // stays inside the bounds. For example, with a 3px thickness and a 60px tall
                // column, y is 58.5 and the line covers 57 to 60.
                val centerlineY = size.height - strokeWidth / 2f
                drawLine(
                    color = dividerColor,
                    start = Offset(0f, centerlineY),
                    end = Offset(size.width, centerlineY),
                    strokeWidth = strokeWidth,
                )
            }
    ) {
        // Passes a null icon description, so the clock icon is treated as decorative and only the
        // label is announced.
        ContinueReadingHeader(
            iconResId = R.drawable.ic_clock_loader,
            label = stringResource(R.string.ds_continue_reading),
            iconContentDescription = null,
            modifier = Modifier.testTag("continue-reading-card-header"),
            onCloseClick = onCloseClick,
        )
        // Because the rule is drawn at the column's bottom edge, this spacer sets the gap between
        // the header content and the rule.
        androidx.compose.foundation.layout.Spacer(Modifier.height(Spacing.sm))
    }
}

// ========== Pager (card di dettaglio per pagina) ==========
@Composable
private fun ContinueReadingPager(
    items: List<ContinueReadingItemModel>,
    pagerState: PagerState,
    onItemClick: (articleId: String) -> Unit,
    onAudioClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    thumbnailShape: Shape,
    contentSpacing: Dp,
    titleMinLines: Int,
    titleMaxLines: Int,
    progressPlacement: ContinueReadingProgressPlacement,
    imageContent: @Composable (model: ArticleImageModel) -> Unit,
) {
    // `page` ranges over the count given to `pagerState`, which is `items.size` of the same list,
    // so `items[page]` stays in bounds as long as the list passed here matches the one used for
    // the count.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("continue-reading-card-pager"),
        verticalAlignment = Alignment.Top,
    ) { page ->
        val item = items[page]
        // Each wrapper lambda captures this page's `item.id`, so the outer callbacks receive the
        // id of the article on the page that was tapped.
        ContinueReadingItem(
            model = item,
            onItemClick = { onItemClick(item.id) },
            onAudioClick = { onAudioClick(item.id) },
            onBookmarkClick = { onBookmarkClick(item.id) },
            thumbnailShape = thumbnailShape,
            contentSpacing = contentSpacing,
            titleMinLines = titleMinLines,
            titleMaxLines = titleMaxLines,
            progressPlacement = progressPlacement,
            imageContent = imageContent,
        )
    }
}

/**
 * Header: icona + etichetta centrate, con bottone chiudi opzionale a destra,
 * mostrato solo quando il caller passa [onCloseClick] non null.
 */
@Composable
fun ContinueReadingHeader(
    iconResId: Int,
    label: String,
    iconContentDescription: String?,
    modifier: Modifier = Modifier,
    onCloseClick: (() -> Unit)? = null,
) {
    // The centred row decides the Box size. The close button is layered on top instead of sitting
    // in the row, so the icon and label stay centred whether or not the button is shown.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Tinted with `onBackground` and sized by `HeaderIconSize`. It shares the row's
            // vertical centre line with the label.
            androidx.compose.material3.Icon(
                painter = androidx.compose.ui.res.painterResource(iconResId),
                contentDescription = iconContentDescription,
                modifier = Modifier.size(ContinueReadingDefaults.HeaderIconSize),
                tint = androidx.compose.material3.MaterialTheme.colorScheme.onBackground,
            )
            Text(
                text = label,
                modifier = Modifier.padding(start = Spacing.base),
                color = androidx.compose.material3.MaterialTheme.colorScheme.onBackground,
                style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                    .copy(fontWeight = FontWeight.Bold),
            )
        }
        // The close control exists only when a handler is supplied. With the default null, the
        // header has no close target at all.
        if (onCloseClick != null) {
            // `matchParentSize` takes the size set by the row without adding to it, so the overlay
            // cannot make the header taller or wider.
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // `requiredSize` ignores the parent's constraints, so the button keeps
                // `CloseButtonSize` even when the header row is shorter. In that case it overflows
                // equally above and below.
                androidx.compose.material3.IconButton(
                    onClick = onCloseClick,
                    modifier = Modifier
                        .requiredSize(ContinueReadingDefaults.CloseButtonSize)
                        .testTag("continue-reading-card-close"),
                ) {
                }
            }
        }
    }
}

/**
 * Footer: pallini di pagina del Pager al centro e link alla cronologia a
 * destra. Se [historyLabelOverride] è vuota si usa l'etichetta di default.
 */
@Composable
private fun Footer(
    totalItems: Int,
    selectedIndex: Int,
    historyLabelOverride: String,
    onHistoryClick: () -> Unit,
) {
    // `ifBlank` also treats whitespace-only labels as missing. For example, both "" and "   " fall
    // back to the `ds_see_all` string.
    val historyLabel = historyLabelOverride.ifBlank {
        androidx.compose.ui.res.stringResource(R.string.ds_see_all)
    }
    // The dots and the link are siblings in one Box: the dots are placed at the centre and the
    // link at the end, each with its own alignment.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Pallini mostrati solo con più di un item.
        if (totalItems > 1) {
            // The selected index comes from the pager's current page, and the dots are drawn in
            // the theme's `outline` colour.
            CorrierePageDots(
                totalItems,
                selectedIndex,
                Modifier
                    .align(Alignment.Center)
                    .padding(vertical = Spacing.xs)
                    .testTag("continue-reading-card-dots"),
                androidx.compose.material3.MaterialTheme.colorScheme.outline,
            )
        }
        // `clickable` comes before `padding`, so the touch target includes the vertical padding.
        // `Role.Button` tells accessibility services to announce it as a button.
        Text(
            text = historyLabel,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(
                    role = Role.Button,
                    onClick = onHistoryClick,
                )
                .padding(vertical = Spacing.xs)
                .testTag("continue-reading-card-history-link"),
            color = androidx.compose.material3.MaterialTheme.extendedColors.colorAccent,
            textDecoration = TextDecoration.Underline,
            style = androidx.compose.material3.MaterialTheme.typography.labelLarge,
        )
    }
}

// ─────────────────────────── Preview ───────────────────────────

private const val PREVIEW_HP_TITLE_LINES = 3

/**
 * Shared preview fixture with an empty image URL, an empty minutes label and 45% progress. The
 * other preview items are copies of it.
 */
private val PREVIEW_ITEM_ONE = ContinueReadingItemModel(
    id = "cr-1",
    title = "Il grande scontro: cosa succede in parlamento dopo la fiducia",
    image = ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio1x1),
    progress = ReadingProgressModel(percentage = 0.45f, minutesRemainingLabel = ""),
    showAudioAction = false,
)

/**
 * Three entries that differ only in id and title. They start on the first page, which makes the
 * footer dots visible.
 */
private val PREVIEW_MODEL = ContinueReadingCardModel(
    items = listOf(
        PREVIEW_ITEM_ONE,
        PREVIEW_ITEM_ONE.copy(id = "cr-2", title = "Secondo articolo aperto"),
        PREVIEW_ITEM_ONE.copy(id = "cr-3", title = "Terzo articolo in coda"),
    ),
    selectedIndex = 0,
)

/**
 * Shows the default layout with three pages, so the footer draws dots for the pager.
 */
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
 * With a single item, `totalItems` is 1, so the footer shows only the history link and no dots.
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

/**
 * Uses the same three-item model as the light preview, so any visual difference comes from the
 * dark theme colours alone.
 */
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

/**
 * Single-item variant used to compare a short title against the three-line title bounds.
 */
private val PREVIEW_HP_SHORT_TITLE_ITEM = PREVIEW_HP_ITEM.copy(
    id = "cr-hp-short",
    title = "Titolo breve",
)

/**
 * Each title is long enough to exceed three lines at card width, so these previews exercise the
 * title line bounds.
 */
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
 * Passes 3 as both the minimum and the maximum number of title lines. It also replaces the default
 * empty `imageContent` with a 110dp placeholder that carries a content description for
 * accessibility.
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
 * Keeps the same three-line bounds with a single short title. This shows the space reserved below
 * the text, and no dots, since there is only one page.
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
