/*
 * Keeps three prebuilt composable lambdas that render ArticleInfographic from a block returned by
 * previewBlock. Each lambda is created once, when the object is first used, and shared after that.
 * Two of them pass the same URL and are otherwise identical, and the third passes null. Each key
 * matches the number in its property name.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$ArticleInfographicKt` {
    val `lambda$-93350304`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -93350304,
            tracked = false,
            block = @Composable {
                ArticleInfographic(
                    previewBlock("https://example.com/info.jpeg"),
                )
            },
        ) as (Composer, Int) -> Unit

    val `lambda$-645230594`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -645230594,
            tracked = false,
            block = @Composable {
                ArticleInfographic(
                    previewBlock("https://example.com/info.jpeg"),
                )
            },
        ) as (Composer, Int) -> Unit

    val `lambda$-1163263076`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -1163263076,
            tracked = false,
            block = @Composable {
                // The null argument covers the case with no URL for ArticleInfographic to show.
                ArticleInfographic(
                    previewBlock(null),
                )
            },
        ) as (Composer, Int) -> Unit
}
