/*
 * Holds two composable lambdas that render ArticleAdSlotBlock with hand-built AdSlot blocks, each
 * created once in a singleton object. Each is wrapped by composableLambdaInstance under a fixed
 * integer key, with tracked set to false, and then cast to the Composer-and-Int function type.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import it.rcs.corriere.core.domain.article.model.ArticleAdFixedPosition
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import kotlin.collections.emptyList

internal object `ComposableSingletons$ArticleAdSlotBlockKt` {
  internal val `lambda$1433723296`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1433723296, false, @Composable {
    ArticleAdSlotBlock(block = ArticleBlock.AdSlot(
        unitPath="rcs.corriere/home", slotSize="_middle", targeting=emptyList(),
        targetingV2=emptyList(), layoutId="p1"))
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_1606589148`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -1606589148, false, @Composable {
    // Unlike the first sample, this one has a null unitPath and an empty layoutId, and it is the
    // only one that sets formFactor, here to Top.
    ArticleAdSlotBlock(block = ArticleBlock.AdSlot(
        unitPath=null,
        slotSize="TopLeft",
        targeting=emptyList(),
        targetingV2=emptyList(),
        layoutId="",
        formFactor=ArticleAdFixedPosition.Top,
    ))
  }) as Function2<Composer, Int, Unit>
}
