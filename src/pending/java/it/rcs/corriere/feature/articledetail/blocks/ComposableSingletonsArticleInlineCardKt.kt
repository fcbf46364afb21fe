/*
 * Stores three ready-made composable lambdas that call ArticleInlineCard with a block from
 * previewBlock and a Boolean flag. Because they are object properties, each lambda is built once
 * on first access and reused afterwards.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$ArticleInlineCardKt` {
    val `lambda$1546026666`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1546026666,
            tracked = false,
            block = @Composable {
                ArticleInlineCard(previewBlock("https://example.com/image.jpeg"), false)
            },
        ) as (Composer, Int) -> Unit

    val `lambda$-189826642`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -189826642,
            tracked = false,
            block = @Composable {
                // This uses the same URL as the first instance with the flag set to true, so the
                // Boolean is the only difference between them.
                ArticleInlineCard(previewBlock("https://example.com/image.jpeg"), true)
            },
        ) as (Composer, Int) -> Unit

    val `lambda$-115474898`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -115474898,
            tracked = false,
            block = @Composable {
                // Here previewBlock gets null and the flag is false, covering a card with no URL.
                ArticleInlineCard(previewBlock(null), false)
            },
        ) as (Composer, Int) -> Unit
}
