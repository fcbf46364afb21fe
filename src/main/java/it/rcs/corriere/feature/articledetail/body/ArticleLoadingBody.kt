package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import it.rcs.corriere.core.designsystem.atoms.shimmerEffect
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.textscale.rememberScaledTextHeight

/** Test tag on the root skeleton column. */
public const val ARTICLE_LOADING_BODY_TEST_TAG: String = "article_loading_body"

/**
 * Loading skeleton for the article-detail body. Shows `shimmerEffect()`
 * placeholder blocks shaped like the article body (section label, headline,
 * deck, dateline, image, paragraphs).
 */
@Composable
public fun ArticleLoadingBody(
  modifier: Modifier = Modifier,
) {
  // Resolved once at the top so every band below reads from one set of font-scale-aware heights.
  val heights = rememberSkeletonLineHeights()
  Column(
    modifier = modifier
      .fillMaxSize()
      .testTag(ARTICLE_LOADING_BODY_TEST_TAG)
      .padding(horizontal = Spacing.md, vertical = Spacing.md),
    verticalArrangement = Arrangement.spacedBy(Spacing.md),
    horizontalAlignment = Alignment.Start,
  ) {
    // Section pill.
    ShimmerBlock(height = heights.sectionLabel, width = ArticleLoadingBodyDefaults.SectionLabelWidth)

    // Headline (3 lines, last shorter).
    Column(
      verticalArrangement = Arrangement.spacedBy(Spacing.xs),
      horizontalAlignment = Alignment.Start,
    ) {
      ShimmerBlock(height = heights.title)
      ShimmerBlock(height = heights.title)
      // The 0.6 width on the last line imitates a ragged final line. The deck and paragraph groups
      // reuse the same ratio.
      ShimmerBlock(height = heights.title, fraction = ArticleLoadingBodyDefaults.SHORT_LINE_FRACTION)
    }

    // Deck (2 lines, last shorter).
    Column(
      verticalArrangement = Arrangement.spacedBy(Spacing.xs),
      horizontalAlignment = Alignment.Start,
    ) {
      ShimmerBlock(height = heights.summary)
      ShimmerBlock(height = heights.summary, fraction = ArticleLoadingBodyDefaults.SHORT_LINE_FRACTION)
    }

    // Dateline.
    ShimmerBlock(height = heights.signature, width = ArticleLoadingBodyDefaults.SignatureWidth)

    // The Column's spacedBy gap also applies on both sides of this Spacer, so the
    // dateline-to-image gap is md + xs + md, not xs.
    Spacer(Modifier.height(Spacing.xs))

    // Lead image placeholder.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(ArticleLoadingBodyDefaults.HERO_ASPECT_RATIO)
        .clip(RoundedCornerShape(ArticleLoadingBodyDefaults.ImageCornerRadius))
        .shimmerEffect(),
    )

    // Same as above: the image-to-paragraph gap totals md + xs + md.
    Spacer(Modifier.height(Spacing.xs))

    // Body paragraphs (4, last shorter).
    Column(
      verticalArrangement = Arrangement.spacedBy(Spacing.xs),
      horizontalAlignment = Alignment.Start,
    ) {
      ShimmerBlock(height = heights.paragraph)
      ShimmerBlock(height = heights.paragraph)
      ShimmerBlock(height = heights.paragraph)
      ShimmerBlock(height = heights.paragraph, fraction = ArticleLoadingBodyDefaults.SHORT_LINE_FRACTION)
    }
  }
}

/** Per-layout skeleton band heights (dp, font-scale-aware) for the loading body. */
private class SkeletonLineHeights(
  val sectionLabel: Dp,
  val title: Dp,
  val summary: Dp,
  val signature: Dp,
  val paragraph: Dp,
)

/**
 * Resolves each skeleton band's height from the same text token the band
 * imitates, scaled by the user's font scale, so the placeholder bands track
 * a large-text layout instead of staying at base height.
 */
@Composable
private fun rememberSkeletonLineHeights(): SkeletonLineHeights {
  /**
   * This is only a short alias. Each band pairs its text token with its own fallback height from
   * the same defaults object.
   */
  val defaults = ArticleLoadingBodyDefaults
  return SkeletonLineHeights(
    sectionLabel = defaults.SectionLabelToken.rememberScaledTextHeight(defaults.SectionLabelHeight),
    title = defaults.TitleToken.rememberScaledTextHeight(defaults.TitleLineHeight),
    summary = defaults.SummaryToken.rememberScaledTextHeight(defaults.SummaryLineHeight),
    signature = defaults.SignatureToken.rememberScaledTextHeight(defaults.SignatureLineHeight),
    paragraph = defaults.ParagraphToken.rememberScaledTextHeight(defaults.ParagraphLineHeight),
  )
}

/** A `shimmerEffect()`-filled rounded block of the given height (and width;
 * otherwise the given fraction of the width, or full width). */
@Composable
private fun ShimmerBlock(
  height: Dp,
  width: Dp? = null,
  fraction: Float = 1f,
) {
  // The clip comes before shimmerEffect() in the chain, so the shimmer is drawn inside the rounded
  // shape rather than as a plain rectangle.
  Box(
    modifier = when {
      // Order matters: an explicit width wins and any fraction is then ignored. A fraction of 1 or
      // more falls through to full width.
      width != null -> Modifier.width(width)
      fraction < 1f -> Modifier.fillMaxWidth(fraction)
      else -> Modifier.fillMaxWidth()
    }
      .height(height)
      .clip(RoundedCornerShape(ArticleLoadingBodyDefaults.BlockCornerRadius))
      .shimmerEffect(),
  )
}

/**
 * Light and dark previews render the same skeleton so shimmer contrast can be checked in both
 * themes.
 */
@Preview(name = "ArticleLoadingBody Light", showBackground = true)
@Composable
private fun ArticleLoadingBodyLightPreview(): Unit = CorriereTheme(darkTheme = false) {
  ArticleLoadingBody()
}

@Preview(name = "ArticleLoadingBody Dark", showBackground = true)
@Composable
private fun ArticleLoadingBodyDarkPreview(): Unit = CorriereTheme(darkTheme = true) {
  ArticleLoadingBody()
}
