/*
 * Two overloads of a generic, horizontally scrolling row built on LazyRow. They apply the same
 * test tag, state, padding and spacing, and differ only in whether the key and content lambdas
 * receive the item's index. A key function, when given, gives items a stable identity; without
 * one, LazyRow identifies items by position. Light and dark previews render five fixed-colour
 * placeholder blocks inside a height-capped box.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal

/**
 * Carosello generico orizzontale. È un **`LazyRow`** con spaziatura tra
 * gli item ([Spacing.sm] di default) e padding di contenuto orizzontale pari a
 * [Spacing.feedHorizontal] di default.
 *
 * L'API è **generica su [T]** e **slot-based**: non si presuppone alcun
 * tipo di card specifico. Chi consuma passa la lista di item e si occupa di
 * rendere la card al posto dello slot.
 */
@Composable
fun <T> HorizontalCardCarousel(
    items: List<T>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = Spacing.feedHorizontal),
    itemSpacing: Dp = Spacing.sm,
    state: LazyListState = rememberLazyListState(),
    itemKey: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable (index: Int, item: T) -> Unit,
) {
    // The test tag is appended to the caller's modifier, so tests find either overload's root by
    // the same tag. spacedBy puts itemSpacing only between items, so five items get four gaps;
    // space at the outer edges comes from contentPadding.
    LazyRow(
        modifier = modifier.testTag("horizontal-card-carousel-root"),
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
    ) {
        // With a key, LazyRow follows each item by its key, so scroll position and remembered
        // state move with the item when the list is reordered or grows. Keys must be unique within
        // the list, because LazyRow rejects duplicate keys.
        if (itemKey != null) {
            itemsIndexed(items, key = itemKey) { index, item ->
                itemContent(index, item)
            }
        } else {
            // Without a key, identity is the position, so state stays at an index even if a
            // different item moves there.
            itemsIndexed(items) { index, item ->
                itemContent(index, item)
            }
        }
    }
}

/** Variante senza indice: per chi non ha bisogno della posizione in lista. */
@Composable
fun <T> HorizontalCardCarousel(
    items: List<T>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = Spacing.feedHorizontal),
    itemSpacing: Dp = Spacing.sm,
    state: LazyListState = rememberLazyListState(),
    itemKey: ((item: T) -> Any)? = null,
    itemContent: @Composable (item: T) -> Unit,
) {
    // This overload uses the same layout parameters as the indexed one, so both draw the same row
    // for the same inputs.
    LazyRow(
        modifier = modifier.testTag("horizontal-card-carousel-root"),
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
    ) {
        if (itemKey != null) {
            // Here the key is computed from the item alone, so it cannot depend on the item's
            // position.
            items(items, key = itemKey) { item -> itemContent(item) }
        } else {
            items(items) { item -> itemContent(item) }
        }
    }
}

// region Previews ------------------------------------------------------------

private data class PreviewCarouselItem(val label: String, val color: Color)

/**
 * The previews draw only each entry's colour; the label is not displayed.
 */
private val PREVIEW_ITEMS = listOf(
    PreviewCarouselItem("1", Color(0xFF90CAF9)),
    PreviewCarouselItem("2", Color(0xFFFFCC80)),
    PreviewCarouselItem("3", Color(0xFFA5D6A7)),
    PreviewCarouselItem("4", Color(0xFFF48FB1)),
    PreviewCarouselItem("5", Color(0xFFCE93D8)),
)

/**
 * Preview cards are 140 by 180 dp, which fits under the 220 dp height cap used by the preview box.
 */
private val PREVIEW_CARD_WIDTH = 140.dp
private val PREVIEW_CARD_HEIGHT = 180.dp
private val PREVIEW_BOX_MAX_HEIGHT = 220.dp

@Composable
private fun PreviewPlaceholderCard(color: Color) {
    // A sized Spacer with a background draws a solid block that has no content of its own.
    Spacer(
        modifier = Modifier
            .testTag("horizontal-card-carousel-preview-item")
            .size(width = PREVIEW_CARD_WIDTH, height = PREVIEW_CARD_HEIGHT)
            .background(color),
    )
}

@Preview(
    name = "Light — HorizontalCardCarousel",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun HorizontalCardCarouselLightPreview() {
    CorriereTheme(darkTheme = false) {
        // The box caps the preview height so the row, which takes the height of its items, has a
        // bounded frame to render in.
        Box(modifier = Modifier.heightIn(max = PREVIEW_BOX_MAX_HEIGHT)) {
            // This calls the overload without an index and with no key, so the items are
            // identified by position.
            HorizontalCardCarousel(
                items = PREVIEW_ITEMS,
            ) { item ->
                PreviewPlaceholderCard(item.color)
            }
        }
    }
}

@Preview(
    name = "Dark — HorizontalCardCarousel",
    showBackground = true,
    backgroundColor = 0xFF000000,
)
@Composable
private fun HorizontalCardCarouselDarkPreview() {
    // The dark preview has the same content, but the block colours are fixed, so only the theme
    // and the preview background change.
    CorriereTheme(darkTheme = true) {
        Box(modifier = Modifier.heightIn(max = PREVIEW_BOX_MAX_HEIGHT)) {
            HorizontalCardCarousel(
                items = PREVIEW_ITEMS,
            ) { item ->
                PreviewPlaceholderCard(item.color)
            }
        }
    }
}

// endregion Previews
