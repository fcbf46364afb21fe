/*
 * Holds two single-argument composable lambdas, each created once, for ad-related block types. One
 * forwards an AdSlot to ArticleAdSlotBlock, and the other ignores its PianoBanner and draws
 * nothing.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import it.rcs.corriere.core.domain.article.model.ArticleBlock

internal object `ComposableSingletons$ArticleBlockCallbacksKt` {
  /**
   * Function3 here stands for the block argument plus the Composer and the Int that a
   * one-parameter composable takes.
   */
  internal val `lambda$673184102`: Function3<ArticleBlock.AdSlot, Composer, Int, Unit> =
      composableLambdaInstance(673184102, false, @Composable { block: ArticleBlock.AdSlot ->
        ArticleAdSlotBlock(block)
      }) as Function3<ArticleBlock.AdSlot, Composer, Int, Unit>

  internal val `lambda$_672240628`: Function3<ArticleBlock.PianoBanner, Composer, Int, Unit> =
      composableLambdaInstance(-672240628, false, @Composable { _: ArticleBlock.PianoBanner ->
        // Renders nothing.
      }) as Function3<ArticleBlock.PianoBanner, Composer, Int, Unit>
}
