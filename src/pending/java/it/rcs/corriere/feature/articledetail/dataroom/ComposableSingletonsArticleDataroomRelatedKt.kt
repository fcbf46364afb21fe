/*
 * Holds four fixed composable lambdas, each calling ArticleDataroomRelated with a hard-coded kind
 * and UI state, so the loaded, loading and error states can be rendered with sample data. The two
 * loaded lambdas differ only in kind, Dataroom against a SeriesLesson built from a slug and a
 * name, and each passes two sample articles.
 */
package it.rcs.corriere.feature.articledetail.dataroom

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind

object ComposableSingletonsArticleDataroomRelatedKt {

    internal val lambda1855283480: @Composable () -> Unit = {
        ArticleDataroomRelated(
            kind = ArticleDataroomKind.Dataroom,
            uiState = ArticleDataroomRelatedUiState.Loaded(
                listOf(
                    sampleArticle(headline = "I numeri della spesa sanitaria nel 2025"),
                    sampleArticle(headline = "Quanto inquinano davvero le auto elettriche")
                )
            )
        )
    }

    /**
     * Same two-item Loaded shape as the lambda above but with a SeriesLesson kind, so output that
     * depends on the kind can be compared on equal content.
     */
    internal val lambdaNeg1632193370: @Composable () -> Unit = {
        ArticleDataroomRelated(
            kind = ArticleDataroomKind.SeriesLesson(slug = "scienze", name = "Scienze"),
            uiState = ArticleDataroomRelatedUiState.Loaded(
                listOf(
                    sampleArticle(headline = "Lezione 2: la tettonica delle placche"),
                    sampleArticle(headline = "Lezione 3: i vulcani esistono davvero?")
                )
            )
        )
    }

    /**
     * Loading and Error carry no list, so these two lambdas pass only a kind and a state object.
     */
    internal val lambdaNeg941928293: @Composable () -> Unit = {
        ArticleDataroomRelated(
            kind = ArticleDataroomKind.Dataroom,
            uiState = ArticleDataroomRelatedUiState.Loading
        )
    }

    internal val lambda62716303: @Composable () -> Unit = {
        ArticleDataroomRelated(
            kind = ArticleDataroomKind.Dataroom,
            uiState = ArticleDataroomRelatedUiState.Error
        )
    }
}
