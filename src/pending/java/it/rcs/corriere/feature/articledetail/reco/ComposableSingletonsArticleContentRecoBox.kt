/*
 * Preview lambdas that render ArticleContentRecoBox in the Loaded state with sample articles, in
 * three variants: box 3 with two articles, box 2 with one, and box 1 with three. Each pairs a
 * sample block with a fixed article list, so the box's title lookup and list layout can be checked
 * without loading anything.
 */
package it.rcs.corriere.feature.articledetail.reco

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle

/** Contenuti di esempio per le anteprime di [ArticleContentRecoBox]. */
internal object ComposableSingletonsArticleContentRecoBox {
    /**
     * JvmField exposes the property as a plain static field of the object instead of through a
     * getter.
     */
    @JvmField
    val box3Preview: @Composable () -> Unit = {
        ArticleContentRecoBox(
            block = sampleBlock("content_reco_3"),
            state = ArticleContentRecoUiState.Loaded(
                articles = listOf<RecommendedArticle>(
                    sampleArticle(title = "Approfondimento serale"),
                    sampleArticle(title = "Analisi della settimana"),
                ),
            ),
        )
    }

    /**
     * Covers the single-article layout.
     */
    @JvmField
    val box2SingleArticlePreview: @Composable () -> Unit = {
        ArticleContentRecoBox(
            block = sampleBlock("content_reco_2"),
            state = ArticleContentRecoUiState.Loaded(
                articles = listOf(sampleArticle(title = "Un solo contenuto consigliato")),
            ),
        )
    }

    /**
     * Calls sampleBlock without an explicit id, relying on its default argument.
     */
    @JvmField
    val box1Preview: @Composable () -> Unit = {
        ArticleContentRecoBox(
            block = sampleBlock(),
            state = ArticleContentRecoUiState.Loaded(
                articles = listOf<RecommendedArticle>(
                    sampleArticle(title = "Il futuro dell'energia in Italia"),
                    sampleArticle(title = "Cosa cambia con la manovra"),
                    sampleArticle(title = "Le tappe del processo"),
                ),
            ),
        )
    }
}
