/*
 * Holds three prebuilt composable lambdas, each rendering ArticleInfograficaHero with a hand-built
 * FotoZoom. Because they are properties of a Kotlin object, each lambda is created once, on first
 * access, and then reused. The samples differ only in the FotoZoom fields: a URL with a caption, a
 * URL with a null caption, and an empty URL with a caption.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import it.rcs.corriere.core.domain.article.model.FotoZoom

/**
 * UNCHECKED_CAST is suppressed because each property casts the result of composableLambdaInstance
 * to (Composer, Int) -> Unit.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:backing-property-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$ArticleInfograficaHeroKt` {
    /**
     * The key passed to composableLambdaInstance is the same number that appears in the property
     * name.
     */
    val `lambda$-660586986`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -660586986,
            tracked = false,
            block = @Composable {
                ArticleInfograficaHero(
                    FotoZoom(
                        "https://images.publisher.example/infografica.jpg",
                        "Infografica esemplificativa con didascalia",
                        null,
                    ),
                )
            },
        ) as (Composer, Int) -> Unit

    val `lambda$1564584379`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1564584379,
            tracked = false,
            block = @Composable {
                ArticleInfograficaHero(FotoZoom("https://images.publisher.example/infografica.jpg", null, null))
            },
        ) as (Composer, Int) -> Unit

    val `lambda$1798030535`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1798030535,
            tracked = false,
            block = @Composable {
                // The empty first argument covers a caption with no image source.
                ArticleInfograficaHero(
                    FotoZoom(
                        "",
                        "Caption visibile anche senza immagine",
                        null,
                    ),
                )
            },
        ) as (Composer, Int) -> Unit
}
