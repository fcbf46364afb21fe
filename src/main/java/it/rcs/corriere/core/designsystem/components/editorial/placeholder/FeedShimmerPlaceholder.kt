/*
 * A loading placeholder for the home feed: a vertically scrollable column with one hero block
 * followed by a fixed number of compact rows. Every shape is a Box clipped to a rounded corner and
 * then given shimmerEffect. Text-line heights come from rememberScaledTextHeight on typography
 * tokens, so the bars follow the font scale. The composables hold no shared state beyond the
 * column's scroll state, and two previews render the same tree under the light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial.placeholder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.atoms.shimmerEffect
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.textscale.rememberScaledTextHeight

/**
 * Placeholder shimmer dell'intera lista home: riproduce a grandi linee la struttura
 * **hero + card compatte** mostrata al caricamento del feed.
 *
 * - Nessun dato: solo forme transitorie.
 * - Consapevole del font-scale: usa [rememberScaledTextHeight], con padding orizzontale simmetrico.
 *
 * @param modifier Container.
 */
@Composable
fun FeedShimmerPlaceholder(modifier: Modifier = Modifier) {
    // The padding modifiers come after verticalScroll, so they pad the scrolled content and move
    // with it instead of staying fixed at the viewport edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .pageColumnPadding()
            .padding(horizontal = Spacing.feedHorizontal)
            .testTag("feed-shimmer-placeholder-root"),
    ) {
        Spacer(Modifier.height(Spacing.md))
        HeroShimmerBlock()
        // Each row adds its own top spacer and closing divider, so every row sits below the
        // divider that ends the block above it.
        repeat(FeedShimmerPlaceholderDefaults.COMPACT_ROW_COUNT) { CompactCardShimmerRow() }
    }
}

/** Hero: media 16:9 + due righe titolo + divisore. */
@Composable
private fun HeroShimmerBlock() {
    // One shape is shared by every block in the hero so that all corners match.
    val shape = RoundedCornerShape(FeedShimmerPlaceholderDefaults.BlockCorner)
    // The height is computed once and used for both title bars, so the two lines always match at
    // any font scale.
    val titleHeight = FeedShimmerPlaceholderDefaults.HeroTitleToken.rememberScaledTextHeight(
        standardHeight = FeedShimmerPlaceholderDefaults.TitleLineHeight,
    )
    // With fillMaxWidth, aspectRatio sets the height from the width; for a ratio of 16/9, a 360dp
    // width gives a 202.5dp height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = FeedShimmerPlaceholderDefaults.HERO_ASPECT_RATIO)
            .testTag("feed-shimmer-hero-block")
            .clip(shape)
            .shimmerEffect(),
    )
    Spacer(Modifier.height(Spacing.sm))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(titleHeight)
            .clip(shape)
            .shimmerEffect(),
    )
    Spacer(Modifier.height(Spacing.base))
    // This second title bar is narrower than the first by the width fraction, which makes it look
    // like a ragged final line of a paragraph.
    Box(
        modifier = Modifier
            .fillMaxWidth(fraction = FeedShimmerPlaceholderDefaults.HERO_TITLE_WIDTH_FRACTION)
            .height(titleHeight)
            .clip(shape)
            .shimmerEffect(),
    )
    Spacer(Modifier.height(Spacing.md))
    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
}

/** Riga compatta: tre righe di testo + quadratino + divisore. */
@Composable
private fun CompactCardShimmerRow() {
    val shape = RoundedCornerShape(FeedShimmerPlaceholderDefaults.BlockCorner)
    // This uses the compact token and the smaller text-line height, so these bars scale separately
    // from the hero title.
    val textLine = FeedShimmerPlaceholderDefaults.CompactTitleToken.rememberScaledTextHeight(
        standardHeight = FeedShimmerPlaceholderDefaults.TextLineHeight,
    )
    Spacer(Modifier.height(Spacing.md))
    Row(
        modifier = Modifier.fillMaxWidth().testTag("feed-shimmer-compact-row"),
    ) {
        // weight(1f) gives the text column the width left over after the spacer and the fixed
        // thumbnail; without it, the fillMaxWidth bars would leave the thumbnail no room.
        Column(modifier = Modifier.weight(1f)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(textLine)
                    .clip(shape)
                    .shimmerEffect(),
            )
            Spacer(Modifier.height(Spacing.base))
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = FeedShimmerPlaceholderDefaults.COMPACT_TEXT_LINE_2_WIDTH_FRACTION)
                    .height(textLine)
                    .clip(shape)
                    .shimmerEffect(),
            )
            Spacer(Modifier.height(Spacing.base))
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction = FeedShimmerPlaceholderDefaults.COMPACT_TEXT_LINE_3_WIDTH_FRACTION)
                    .height(textLine)
                    .clip(shape)
                    .shimmerEffect(),
            )
        }
        Spacer(Modifier.width(Spacing.md))
        // The fixed size keeps the thumbnail the same at every font scale, while the text bars
        // beside it grow.
        Box(
            modifier = Modifier
                .size(FeedShimmerPlaceholderDefaults.CompactThumbnailSize)
                .clip(shape)
                .shimmerEffect(),
        )
    }
    Spacer(Modifier.height(Spacing.md))
    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
}

/**
 * Both previews wrap the placeholder in CorriereTheme, so it can be checked against each colour
 * scheme.
 */
@Preview
@Composable
private fun FeedShimmerPlaceholderLightPreview() {
    CorriereTheme(darkTheme = false) { FeedShimmerPlaceholder() }
}

@Preview
@Composable
private fun FeedShimmerPlaceholderDarkPreview() {
    CorriereTheme(darkTheme = true) { FeedShimmerPlaceholder() }
}
