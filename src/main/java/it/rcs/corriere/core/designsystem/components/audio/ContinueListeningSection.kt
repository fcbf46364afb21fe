/*
 * Picks one of three layouts for a list of continue-listening cards based on how many items there
 * are, and renders nothing when the list is empty. Every variant draws each item with
 * ContinueListeningCard. Saved and playing state come from the id-based lookups on each
 * composition. Each click callback is wrapped so the caller receives the item's id. The paginated
 * variant derives its page count from pageCountFor and maps each page index to two consecutive
 * list positions, so the pager, the page dots and PagerPage all depend on CARDS_PER_PAGE staying
 * consistent.
 */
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

/**
 * "Riprendi ascolto" section.
 *
 * - Single item: full-width single [ContinueListeningCard]
 * - 2–3 items: vertical stack of full-width cards
 * - 4+ items: paginated [HorizontalPager] (2 cards per page) with page dots
 */

private const val CARDS_PER_PAGE = 2
/**
 * Serves two purposes: it is the upper bound of SMALL_LIST_RANGE and the number of items in the
 * stacked preview. Raising it moves the point where the pager takes over, for example from 4 items
 * to 5 if set to 4.
 */
private const val STACKED_PREVIEW_COUNT = 3

/**
 * The when branches are checked in order, so the isEmpty and size == 1 tests must stay ahead of
 * the range test. With 3 items the stacked column is used; with 5 items the pager is used with 3
 * pages. When no isPlayingForId is passed, every card is shown as not playing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@Suppress("LongParameterList")
fun ContinueListeningSection(
    items: List<ContinueListeningCardUi>,
    isSavedForId: (String) -> Boolean,
    onCardClick: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onToggleSaveClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    isPlayingForId: (String) -> Boolean = { false },
) {
    when {
        // Emits no node at all, so the section test tag is absent for an empty list.
        items.isEmpty() -> Unit
        items.size == 1 -> SingleCard(items.first(), isSavedForId, onCardClick, onPlayClick, onShareClick, onToggleSaveClick, isPlayingForId, modifier)
        items.size in SMALL_LIST_RANGE -> StackedColumn(items, isSavedForId, onCardClick, onPlayClick, onShareClick, onToggleSaveClick, isPlayingForId, modifier)
        else -> PaginatedPager(items, isSavedForId, onCardClick, onPlayClick, onShareClick, onToggleSaveClick, isPlayingForId, modifier)
    }
}

/**
 * Starts at 2 because a single item is already handled by the earlier branch; the range includes
 * STACKED_PREVIEW_COUNT as its upper end.
 */
private val SMALL_LIST_RANGE = 2..STACKED_PREVIEW_COUNT

// region Layout variants

@Composable
@Suppress("LongParameterList")
private fun SingleCard(
    item: ContinueListeningCardUi,
    isSavedForId: (String) -> Boolean,
    onCardClick: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onToggleSaveClick: (String) -> Unit,
    isPlayingForId: (String) -> Boolean,
    modifier: Modifier = Modifier,
) {
    // Unlike the other variants, the caller's modifier goes directly on the card instead of a
    // wrapping Column. The same section test tag is still applied, so tests find the section
    // whichever layout is chosen.
    ContinueListeningCard(
        model = item,
        isSaved = isSavedForId(item.id),
        isPlaying = isPlayingForId(item.id),
        onCardClick = { onCardClick(item.id) },
        onPlayClick = { onPlayClick(item.id) },
        onShareClick = { onShareClick(item.id) },
        onToggleSaveClick = { onToggleSaveClick(item.id) },
        modifier = modifier.testTag("audio_continue_listening_section"),
    )
}

@Suppress("LongParameterList")
@Composable
private fun StackedColumn(
    items: List<ContinueListeningCardUi>,
    isSavedForId: (String) -> Boolean,
    onCardClick: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onToggleSaveClick: (String) -> Unit,
    isPlayingForId: (String) -> Boolean,
    modifier: Modifier = Modifier,
) {
    // Only this Column carries fillMaxWidth and the tag; the cards inside receive no modifier and
    // rely on their own default sizing.
    Column(
        modifier = modifier.fillMaxWidth().testTag("audio_continue_listening_section"),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // key(item.id) ties each card's composition to its id rather than its position, so a
        // reordered list moves card state along with the item.
        items.forEach { item ->
            key(item.id) {
                ContinueListeningCard(
                    model = item,
                    isSaved = isSavedForId(item.id),
                    isPlaying = isPlayingForId(item.id),
                    onCardClick = { onCardClick(item.id) },
                    onPlayClick = { onPlayClick(item.id) },
                    onShareClick = { onShareClick(item.id) },
                    onToggleSaveClick = { onToggleSaveClick(item.id) },
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongParameterList")
@Composable
private fun PaginatedPager(
    items: List<ContinueListeningCardUi>,
    isSavedForId: (String) -> Boolean,
    onCardClick: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onToggleSaveClick: (String) -> Unit,
    isPlayingForId: (String) -> Boolean,
    modifier: Modifier = Modifier,
) {
    // Uses the same ceiling division as the page-to-index mapping in PagerPage. For example, 4
    // items give 2 pages and 5 items give 3.
    val pageCount = pageCountFor(items.size)
    val pagerState = rememberPagerState(pageCount = { pageCount })

    Column(modifier = modifier.fillMaxWidth().testTag("audio_continue_listening_section")) {
        // The page content receives the full list plus a page index, so slicing happens per page
        // inside PagerPage rather than here.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().testTag("audio_continue_listening_pager"),
            verticalAlignment = Alignment.Top,
        ) { pageIndex ->
            PagerPage(
                items = items,
                pageIndex = pageIndex,
                isSavedForId = isSavedForId,
                onCardClick = onCardClick,
                onPlayClick = onPlayClick,
                onShareClick = onShareClick,
                onToggleSaveClick = onToggleSaveClick,
                isPlayingForId = isPlayingForId,
            )
        }

        // Separates the pager from the indicator below it with a fixed gap.
        Spacer(Modifier.height(Spacing.md))

        // selected reads pagerState.currentPage, so the highlighted dot updates as the user
        // swipes. total must equal the pager's page count, or the dots and pages would disagree.
        CorrierePageDots(
            total = pageCount,
            selected = pagerState.currentPage,
            activeColor = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.align(Alignment.CenterHorizontally).testTag("audio_continue_listening_pager_indicator"),
        )
    }
}

@Suppress("LongParameterList")
@Composable
private fun PagerPage(
    items: List<ContinueListeningCardUi>,
    pageIndex: Int,
    isSavedForId: (String) -> Boolean,
    onCardClick: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onToggleSaveClick: (String) -> Unit,
    isPlayingForId: (String) -> Boolean,
) {
    // Page p shows the items at positions 2p and 2p + 1. For example, with 5 items, page 2 maps to
    // positions 4 and 5.
    val firstIndex = pageIndex * CARDS_PER_PAGE
    val secondIndex = firstIndex + 1
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // getOrNull returns null past the end of the list. On an odd-sized list the last page
        // therefore shows a single card instead of failing; with 5 items, position 5 is skipped.
        items.getOrNull(firstIndex)?.let { item ->
            key(item.id) {
                ContinueListeningCard(
                    model = item,
                    isSaved = isSavedForId(item.id),
                    isPlaying = isPlayingForId(item.id),
                    onCardClick = { onCardClick(item.id) },
                    onPlayClick = { onPlayClick(item.id) },
                    onShareClick = { onShareClick(item.id) },
                    onToggleSaveClick = { onToggleSaveClick(item.id) },
                )
            }
        }
        // Duplicates the first card block for the second slot; any change to how a card is bound
        // must be made in both places.
        items.getOrNull(secondIndex)?.let { item ->
            key(item.id) {
                ContinueListeningCard(
                    model = item,
                    isSaved = isSavedForId(item.id),
                    isPlaying = isPlayingForId(item.id),
                    onCardClick = { onCardClick(item.id) },
                    onPlayClick = { onPlayClick(item.id) },
                    onShareClick = { onShareClick(item.id) },
                    onToggleSaveClick = { onToggleSaveClick(item.id) },
                )
            }
        }
    }
}

// endregion

fun pageCountFor(itemsSize: Int): Int {
    // Rounds up by adding CARDS_PER_PAGE - 1 before integer division: 4 gives (4 + 1) / 2 = 2 and
    // 5 gives (5 + 1) / 2 = 3. Zero or negative sizes return 1, so the function never reports zero
    // pages. The section itself never calls it with fewer than 4 items.
    return if (itemsSize <= 0) 1 else (itemsSize + CARDS_PER_PAGE - 1) / CARDS_PER_PAGE
}

// region Previews

// Sample items for the previews.
private val PREVIEW_ITEMS = listOf(
    ContinueListeningCardUi(
        id = "1",
        title = "Geopolitica — Medio Oriente",
        authorName = "Luca Ferri",
        artworkUrl = null,
        remainingMinutesLabel = "15 min. rimanenti",
        progressFraction = 0.45f,
        isClickable = true,
    ),
    ContinueListeningCardUi(
        id = "2",
        title = "Daily — La giornata politica",
        authorName = null,
        artworkUrl = null,
        remainingMinutesLabel = "3 min. rimanenti",
        progressFraction = 0.90f,
        isClickable = true,
    ),
    ContinueListeningCardUi(
        id = "3",
        title = "Economia — Borsa e Wall Street",
        authorName = "Sara Conti",
        artworkUrl = null,
        remainingMinutesLabel = "25 min. rimanenti",
        progressFraction = 0.10f,
        isClickable = true,
    ),
    ContinueListeningCardUi(
        id = "4",
        title = "Cultura — Libri della settimana",
        authorName = "Marta Galli",
        artworkUrl = null,
        remainingMinutesLabel = "8 min. rimanenti",
        progressFraction = 0.70f,
        isClickable = true,
    ),
)

/**
 * Exercises the size == 1 branch; isPlayingForId is left at its default, so the card is shown as
 * not playing.
 */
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
 * Takes exactly STACKED_PREVIEW_COUNT items, the largest count that still stacks, and marks only
 * item "1" as saved.
 */
@Preview(name = "CI Section — 3 stacked", showBackground = true)
@Composable
private fun ContinueListeningSectionStackedPreview() {
    CorriereTheme(darkTheme = false) {
        ContinueListeningSection(
            items = PREVIEW_ITEMS.take(STACKED_PREVIEW_COUNT),
            isSavedForId = { it == "1" },
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}

/**
 * Four items is the smallest count that reaches the pager, giving 2 pages. Items "1" and "4" are
 * saved, one on each page. The dark theme is paired with a dark preview background.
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
// endregion
