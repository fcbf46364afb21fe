/*
 * Renders an article label in one of four looks, chosen by a when over ArticleLabelStyle. Every
 * branch draws its text through LabelText, which applies the caller's maxLines and ends cut text
 * with an ellipsis. Breaking and Live share chipTextStyle, and only Live adds the animated
 * PulsingDot. The two occhiello-based styles share text style and colour; they differ only in the
 * bottom padding and the test tag.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.em
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.chipLabel
import it.rcs.corriere.core.designsystem.theme.textscale.occhiello
import it.rcs.corriere.core.designsystem.theme.textscale.style

/**
 * Etichetta di un articolo, resa secondo [style]:
 * - [ArticleLabelStyle.Breaking]: pill rossa con testo bianco;
 * - [ArticleLabelStyle.Live]: pallino rosso pulsante seguito dal testo rosso;
 * - [ArticleLabelStyle.CompactOcchiello]: occhiello compatto con spazio inferiore;
 * - [ArticleLabelStyle.SectionPlain]: testo semplice nel colore primario.
 *
 * Ogni render porta il proprio test tag da [ArticleLabelChipTestTags].
 */
@Composable
fun ArticleLabelChip(
    text: String,
    style: ArticleLabelStyle,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Read once from the theme and shared by the Breaking pill background, the Live dot and the
    // Live text.
    val red = MaterialTheme.extendedColors.redPrimary
    // The when covers every ArticleLabelStyle value, so a new style needs its own branch here.
    when (style) {
        // The background comes before the padding, so the red fill also covers the padding around
        // the text.
        ArticleLabelStyle.Breaking -> Box(
            modifier = modifier
                .testTag(ArticleLabelChipTestTags.Pill)
                .background(red, CorriereFullShape)
                .padding(horizontal = Spacing.sm, vertical = ArticleLabelChipDefaults.VerticalPadding),
        ) {
            LabelText(text, chipTextStyle(), Color.White, maxLines)
        }

        // The test tag is on the whole row, covering the dot and the text together.
        ArticleLabelStyle.Live -> Row(
            modifier = modifier.testTag(ArticleLabelChipTestTags.Dot),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        ) {
            PulsingDot(red)
            LabelText(text, chipTextStyle(), red, maxLines)
        }

        // The bottom padding adds space below the text; this is the only layout difference from
        // SectionPlain.
        ArticleLabelStyle.CompactOcchiello -> Box(
            modifier = modifier
                .testTag(ArticleLabelChipTestTags.CompactOcchiello)
                .padding(bottom = ArticleLabelChipDefaults.CompactOcchielloBottomPadding),
        ) {
            LabelText(text, CorriereTextTokens.occhiello.style(), MaterialTheme.colorScheme.primary, maxLines)
        }

        // Same text style and colour as CompactOcchiello, without the bottom padding.
        ArticleLabelStyle.SectionPlain -> Box(
            modifier = modifier.testTag(ArticleLabelChipTestTags.Plain),
        ) {
            LabelText(text, CorriereTextTokens.occhiello.style(), MaterialTheme.colorScheme.primary, maxLines)
        }
    }
}

/**
 * Starts from the chipLabel token and overrides its letter spacing with LETTER_SPACING_EM in em,
 * so the spacing scales with the font size.
 */
@Composable
private fun chipTextStyle(): TextStyle =
    CorriereTextTokens.chipLabel.style().copy(letterSpacing = ArticleLabelChipDefaults.LETTER_SPACING_EM.em)

@Composable
private fun LabelText(text: String, textStyle: TextStyle, color: Color, maxLines: Int) {
    // The ellipsis takes effect only when maxLines is below the default Int.MAX_VALUE.
    Text(
        text = text,
        style = textStyle,
        color = color,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

/** Pallino che pulsa in opacità con periodo [ArticleLabelChipDefaults.DOT_PULSE_DURATION_MS]. */
@Composable
private fun PulsingDot(color: Color) {
    // The transition runs for as long as the dot stays in composition.
    val transition = rememberInfiniteTransition(label = "article-label-dot")
    // Alpha moves linearly from 1 to 0.3 over DOT_PULSE_DURATION_MS, then back again because of
    // RepeatMode.Reverse. A full fade out and back in therefore takes twice that duration.
    val dotAlpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(ArticleLabelChipDefaults.DOT_PULSE_DURATION_MS, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "article-label-dot-alpha",
    )
    // The alpha is applied before the background, so the circle fill is drawn faded.
    Box(
        modifier = Modifier
            .size(ArticleLabelChipDefaults.DotSize)
            .alpha(dotAlpha)
            .background(color, CircleShape),
    )
}
