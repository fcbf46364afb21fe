/*
 * Draws a horizontally scrolling row of fixed-width audio cards with page dots beneath, and
 * reports the id of a tapped card to the caller. The public composable creates one lazy list
 * state, which both the row and the dot helper receive, so the dot indicator is tied to this row's
 * scrolling. Each card stacks a thumbnail over the title and author. Two previews render the same
 * three-item model under the light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.atoms.CorrierePageDots
import it.rcs.corriere.core.designsystem.atoms.rememberCarouselSelectedDot
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselChildModel
import it.rcs.corriere.core.designsystem.components.audio.model.AudioCarouselSmallModel
import it.rcs.corriere.core.designsystem.components.audio.model.coverContentDescription
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.uniqueLazyKeys

/** Small horizontal audio series carousel. */
@Composable
fun AudioCarouselSmall(
    model: AudioCarouselSmallModel,
    onChildClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty children list draws nothing at all, not even the outer column, so callers get no
    // empty space for it.
    if (model.children.isEmpty()) return
    val listState = rememberLazyListState()
    // The helper receives the same listState that the LazyRow uses below, along with the child
    // count that the dot indicator also uses as its total.
    val selectedDot = rememberCarouselSelectedDot(listState, model.children.size)
    // Keys are built from each child's id and cached until the children list changes. The key
    // lambda below reads them by position, so this list must stay index-aligned with
    // model.children. LazyRow also rejects duplicate keys.
    val childKeys = remember(model.children) { uniqueLazyKeys(model.children) { it.id } }

    Column(
        modifier = modifier
            .testTag("audio-carousel-small-root")
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal, vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(AudioCarouselDefaults.CardSpacing),
        ) {
            // The index is used only to fetch the precomputed key. Each click passes the child's
            // raw id, not its lazy key.
            itemsIndexed(
                items = model.children,
                key = { index, _ -> childKeys[index] },
            ) { _, child ->
                AudioCarouselSmallCard(model = child, onClick = { onChildClick(child.id) })
            }
        }
        // A single child draws no dots, while three children would draw three.
        if (model.children.size > 1) {
            // clearAndSetSemantics removes the dots from the accessibility tree, so screen readers
            // skip them.
            CorrierePageDots(
                total = model.children.size,
                selected = selectedDot.value,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = Spacing.xs)
                    .clearAndSetSemantics {}
                    .testTag("audio-carousel-small-dots"),
                activeColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Each card has a fixed width, and the whole card, including the image and the text, is one click
 * target.
 */
@Composable
private fun AudioCarouselSmallCard(
    model: AudioCarouselChildModel,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .testTag("audio-carousel-small-card")
            .width(AudioCarouselDefaults.SmallCardWidth)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // The thumbnail size is the same value as the card width, so the image spans the full
        // card.
        AudioCarouselThumbnail(
            imageUrl = model.imageUrl,
            contentDescription = model.coverContentDescription(),
            size = AudioCarouselDefaults.SmallCardWidth,
        )
        AudioTitleAndSignature(
            title = model.title,
            author = model.author,
            signatureGap = Spacing.xs,
        )
    }
}

/**
 * The light and dark previews differ only in the darkTheme flag passed to the theme.
 */
@Preview(name = "AudioCarouselSmall Light", showBackground = true)
@Composable
private fun AudioCarouselSmallLightPreview() {
    CorriereTheme(darkTheme = false) {
        AudioCarouselSmall(
            model = PREVIEW_MODEL,
            onChildClick = {},
        )
    }
}

@Preview(name = "AudioCarouselSmall Dark", showBackground = true)
@Composable
private fun AudioCarouselSmallDarkPreview() {
    CorriereTheme(darkTheme = true) {
        AudioCarouselSmall(
            model = PREVIEW_MODEL,
            onChildClick = {},
        )
    }
}

/**
 * The preview model has three Series children with null image URLs, which is enough to show the
 * dots and the image-less thumbnail state.
 */
private val PREVIEW_MODEL = AudioCarouselSmallModel(
    id = "carousel-small",
    children = listOf(
        AudioCarouselChildModel.Series(
            id = "s1",
            title = "Ammazzacaffè",
            imageUrl = null,
            author = "Mario Rossi",
        ),
        AudioCarouselChildModel.Series(
            id = "s2",
            title = "Radio Italians",
            imageUrl = null,
            author = "Laura Bianchi",
        ),
        AudioCarouselChildModel.Series(
            id = "s3",
            title = "Tutta colpa di Basaglia",
            imageUrl = null,
            author = "Giulia Verdi",
        ),
    ),
)
