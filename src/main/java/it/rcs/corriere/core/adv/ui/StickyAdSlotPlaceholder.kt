package it.rcs.corriere.core.adv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import it.rcs.corriere.core.adv.R

/**
 * 100dp less 2 × 5dp vertical padding leaves 90dp for the label, enough for three 24dp lines
 * before the text reaches the band's edge.
 */
internal val StickyBandHeight = 100.dp
private val StickyBandHorizontalPadding = 15.dp
private val StickyBandVerticalPadding = 5.dp
internal val StickyLabelTextSize = 13.dp
/**
 * Both this and the text size are passed to fixedLineHeight, so neither should be changed without
 * the other.
 */
internal val StickyLabelLineHeight = 24.dp
/**
 * Given in em, so the spacing follows the font size: 0.02em of the 13dp label is about 0.26dp.
 */
private val StickyLabelLetterSpacing = 0.02.em

/**
 * Placeholder band for the sticky ad slot: a full-width strip of fixed height in
 * [StickyBannerColors.Band] with the centered [R.string.adv_placeholder_label] label.
 *
 * Font size and line height are given in dp and converted with [toFixedTextSize] and
 * [fixedLineHeight], so the label keeps the same size regardless of the user's font scale.
 */
@Composable
internal fun StickyAdSlotPlaceholder(modifier: Modifier = Modifier): Unit =
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(StickyBandHeight)
                // Exposes no semantics for the band or its label.
                .clearAndSetSemantics {}
                .background(StickyBannerColors.Band)
                .padding(horizontal = StickyBandHorizontalPadding, vertical = StickyBandVerticalPadding),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.adv_placeholder_label),
            color = StickyBannerColors.Foreground,
            fontSize = StickyLabelTextSize.toFixedTextSize(),
            letterSpacing = StickyLabelLetterSpacing,
            textAlign = TextAlign.Center,
            lineHeight = fixedLineHeight(StickyLabelLineHeight, StickyLabelTextSize),
        )
    }

@Preview(showBackground = true)
@Composable
private fun StickyAdSlotPlaceholderPreview(): Unit = StickyAdSlotPlaceholder()
