/*
 * Holds composable lambdas typed for a slot that receives an ad slot and a String. Two of them
 * pass the slot to ArticleAdSlotBlock and drop the String, two draw nothing, and three take no
 * arguments and draw nothing.
 */
package it.rcs.corriere.feature.articledetail

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.blocks.ArticleAdSlotBlock

internal object ComposableSingletonsArticleDetailScreen {
  /**
   * The explicit Unit result draws nothing, the same as an empty body.
   */
  val emptySlot186: @Composable (ArticleBlock.AdSlot, String) -> Unit = { _, _ -> Unit }

  /**
   * The String argument is ignored.
   */
  val adSlotPreview185: @Composable (ArticleBlock.AdSlot, String) -> Unit = { slot, _ ->
    ArticleAdSlotBlock(slot = slot)
  }

  val emptyComposable192: @Composable () -> Unit = {}

  val emptySlot641: @Composable (ArticleBlock.AdSlot, String) -> Unit = { _, _ -> Unit }

  val adSlotPreview640: @Composable (ArticleBlock.AdSlot, String) -> Unit = { slot, _ ->
    ArticleAdSlotBlock(slot = slot)
  }

  val emptyComposable726: @Composable () -> Unit = {}

  val emptyComposable382: @Composable () -> Unit = {}
}
