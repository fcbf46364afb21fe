package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.material3.Typography
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.em

import it.rcs.corriere.core.designsystem.theme.textscale.CorriereResolvedTypography

/**
 * [Typography.headlineLarge] con **tracking a zero**.
 *
 * Usato da [compactTitle] per lo stile legacy.
 */
fun Typography.untrackedHeadlineLarge(): TextStyle =
    headlineLarge.copy(letterSpacing = 0.em)

/** Titolo d'apertura del feed. */
internal fun FeedEditorialStyle.openingTitle(typography: CorriereResolvedTypography): TextStyle =
    when (this) {
        // No else branch: a new style entry fails to compile here and in each mapping below until
        // it is handled.
        FeedEditorialStyle.Legacy -> typography.material.displayLarge
        FeedEditorialStyle.Restyle2026 -> typography.feedOpeningTitle
    }

/**
 * Titolo compatto del feed.
 */
internal fun FeedEditorialStyle.compactTitle(typography: CorriereResolvedTypography): TextStyle =
    when (this) {
        // Only letter spacing differs from headlineLarge; each call returns a new copy.
        FeedEditorialStyle.Legacy -> typography.material.untrackedHeadlineLarge()
        FeedEditorialStyle.Restyle2026 -> typography.feedCompactTitle
    }

/** Stile della firma (legacy usa [Typography.titleSmall]). */
internal fun FeedEditorialStyle.signatureStyle(typography: CorriereResolvedTypography): TextStyle =
    when (this) {
        FeedEditorialStyle.Legacy -> typography.material.titleSmall
        FeedEditorialStyle.Restyle2026 -> typography.feedSignature
    }

/**
 * Titolo delle righe related.
 * Legacy usa [Typography.titleLarge].
 */
internal fun FeedEditorialStyle.relatedTitle(typography: CorriereResolvedTypography): TextStyle =
    when (this) {
        FeedEditorialStyle.Legacy -> typography.material.titleLarge
        FeedEditorialStyle.Restyle2026 -> typography.feedRelatedTitle
    }

/** Stile della firma nelle righe related. */
internal fun FeedEditorialStyle.relatedSignature(typography: CorriereResolvedTypography): SpanStyle =
    when (this) {
        // Only the weight is set; size, colour and spacing come from the enclosing text.
        FeedEditorialStyle.Legacy -> SpanStyle(fontWeight = FontWeight.Normal)
        FeedEditorialStyle.Restyle2026 ->
            typography.feedRelatedSignature.let {
                // Only size, weight and letter spacing are carried over; colour, font family and
                // line height of feedRelatedSignature are dropped and come from the surrounding
                // text.
                SpanStyle(
                    fontSize = it.fontSize,
                    fontWeight = it.fontWeight,
                    letterSpacing = it.letterSpacing,
                )
            }
    }

/** Come sono dimensionati i totem del video carousel. */
internal fun FeedEditorialStyle.videoCarouselLayout(): VideoCarouselLayout =
    when (this) {
        FeedEditorialStyle.Legacy -> VideoCarouselLayout.FixedWidth
        FeedEditorialStyle.Restyle2026 -> VideoCarouselLayout.Proportional
    }

/** Se il video carousel consente il bookmark. */
internal fun FeedEditorialStyle.allowsVideoCarouselBookmark(): Boolean =
    when (this) {
        FeedEditorialStyle.Legacy -> true
        FeedEditorialStyle.Restyle2026 -> false
    }

/** Altezza minima della riga byline (non specificata per legacy). */
internal fun FeedEditorialStyle.bylineMinHeight(): Dp =
    when (this) {
        // Legacy returns Dp.Unspecified, not a zero size, so callers must handle an unspecified
        // value.
        FeedEditorialStyle.Legacy -> Dp.Unspecified
        FeedEditorialStyle.Restyle2026 -> BylineCardDefaults.MinHeight
    }
