/*
 * Holds a single prebuilt composable lambda that renders ArticlePianoBoxSlot for a fixed
 * ArticleBlock.PianoBoxSlot, created once when the object is first accessed.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import it.rcs.corriere.core.domain.article.model.ArticleBlock

@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$ArticlePianoBoxSlotKt` {
    val `lambda$238596220`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 238596220,
            tracked = false,
            block = @Composable {
                // The block is built with null as its first argument and the string p1 as its
                // second, so only that string is set.
                ArticlePianoBoxSlot(
                    ArticleBlock.PianoBoxSlot(
                        null,
                        "p1",
                    ),
                )
            },
        ) as (Composer, Int) -> Unit
}
