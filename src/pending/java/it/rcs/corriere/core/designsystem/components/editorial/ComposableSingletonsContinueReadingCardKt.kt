/*
 * Holds composable lambdas, each created once as a val of an object, that draw pieces of the
 * continue-reading card or the whole card. One renders an article image from its model, one draws
 * a close icon, and five build a ContinueReadingCard with no-op callbacks. The card variants
 * differ in model: the full preview model, its first item only, a long-title model, or a single
 * short-title item. The last two variants also set shape, line limits and progress placement.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ContinueReadingCardModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.ContinueReadingProgressPlacement
import it.rcs.corriere.core.designsystem.theme.Spacing

// Shared composable lambdas used by ContinueReadingCard: the thumbnail slot, the close icon and the previews.
internal object `ComposableSingletons$ContinueReadingCardKt` {
  /**
   * Passes url and caption positionally to CorriereAsyncImage and unwraps the model's aspect ratio
   * through its ratio property, so the image gets the model's proportions.
   */
  internal val `lambda$-1127609885`: @Composable (ArticleImageModel) -> Unit =
          { image ->
            CorriereAsyncImage(
                image.url, image.caption, aspectRatio = image.aspectRatio.ratio
                )
          }

  internal val `lambda$1306070795`: @Composable () -> Unit =
          @Composable {
          // Size comes from ContinueReadingDefaults.closeIconSize and tint from the theme's
          // onBackground color, so the icon follows the active color scheme; the description
          // string gives it a localized accessibility label.
          Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = stringResource(id = R.string.cd_close), modifier =
              Modifier.size(size = ContinueReadingDefaults.closeIconSize), tint =
              MaterialTheme.colorScheme.onBackground
              )
          }

  /**
   * Full preview model with empty handlers and Spacing.md padding; its arguments match the later
   * PREVIEW_MODEL variant exactly.
   */
  internal val `lambda$-381747960`: @Composable () -> Unit =
          @Composable { ContinueReadingCard(
              model = PREVIEW_MODEL, onItemClick = {},
              onItem1Click = {}, onKebabClick =
              {}, onCloseClick = {}, modifier =
              Modifier.padding(all = Spacing.md), onCloseCacheClick = {}
              ) }

  /**
   * take(n = 1) keeps only the first item, or none if the preview list is empty, so the card
   * renders with a single entry.
   */
  internal val `lambda$1840177281`: @Composable () -> Unit =
          @Composable { ContinueReadingCard(
              model = ContinueReadingCardModel(items =
              PREVIEW_MODEL.items.take(n = 1)), onItemClick = {}, onItem1Click = {},
              onKebabClick = {}, onCloseClick = {}, modifier =
              Modifier.padding(all = Spacing.md), onCloseCacheClick = {}
              ) }

  internal val `lambda$665761146`: @Composable () -> Unit =
          @Composable { ContinueReadingCard(
              model = PREVIEW_MODEL, onItemClick = {},
              onItem1Click = {}, onKebabClick =
              {}, onCloseClick = {}, modifier =
              Modifier.padding(all = Spacing.md), onCloseCacheClick = {}
              ) }

  /**
   * Square corners, up to three lines for title and summary, and progress placed beside the
   * thumbnail, applied to long titles.
   */
  internal val `lambda$-1073121722`: @Composable () -> Unit =
          @Composable { ContinueReadingCard(
              model = PREVIEW_HP_LONG_TITLE_MODEL,
              onItemClick = {},
              onItem1Click = {},
              onKebabClick =
              {}, onCloseClick =
              {}, modifier = Modifier.padding(all =
              Spacing.md), onCloseCacheClick = {}
              , shape = RectangleShape
              , titleMaxLines = 3
              , summaryMaxLines = 3, progressPlacement =
              ContinueReadingProgressPlacement.BesideThumbnail
              ) }

  /**
   * Uses the same styling as the long-title variant, but a one-item list with the short-title
   * item, so only the content differs.
   */
  internal val `lambda$867971978`: @Composable () -> Unit =
          @Composable { ContinueReadingCard(
              model = ContinueReadingCardModel(items = listOf(PREVIEW_HP_SHORT_TITLE_ITEM)),
              onItemClick =
              {}, onItem1Click = {}, onKebabClick =
              {}, onCloseClick = {}, modifier =
              Modifier.padding(all = Spacing.md), onCloseCacheClick = {}
              , shape = RectangleShape
              , titleMaxLines = 3
              , summaryMaxLines = 3, progressPlacement =
              ContinueReadingProgressPlacement.BesideThumbnail
              ) }
}
