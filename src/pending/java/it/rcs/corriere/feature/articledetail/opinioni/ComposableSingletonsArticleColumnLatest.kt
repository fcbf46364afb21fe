/*
 * Keeps four composable lambdas that render ArticleColumnLatest with each
 * ArticleColumnLatestUiState case: Error, Loading, and two Loaded lists. Each val is created once,
 * when the object is initialised, and callers read it as a static field. The entries share no
 * state, so they can be invoked in any order.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.OpinionColumn
import it.rcs.corriere.feature.articledetail.R

/** Preview content for [ArticleColumnLatest] in its loading, error and loaded states. */
internal object ComposableSingletonsArticleColumnLatest {
    /**
     * This is the Error state for the FRAMMENTI column, and no article list is given.
     */
    @JvmField
    val `lambda_1510225173`: @Composable () -> Unit = @Composable {
        ArticleColumnLatest(
            columnType = OpinionColumn.FRAMMENTI,
            uiState = ArticleColumnLatestUiState.Error,
        )
    }

    /**
     * This is the Loading state for the same FRAMMENTI column as the error entry.
     */
    @JvmField
    val `lambda_-867754039`: @Composable () -> Unit = @Composable {
        ArticleColumnLatest(
            columnType = OpinionColumn.FRAMMENTI,
            uiState = ArticleColumnLatestUiState.Loading,
        )
    }

    /**
     * This is the only entry that sets subtitleRes. The other three omit it, so
     * ArticleColumnLatest must give that parameter a default.
     */
    @JvmField
    val `lambda_-463063496`: @Composable () -> Unit = @Composable {
        ArticleColumnLatest(
            columnType = OpinionColumn.LO_DICO_AL_CORRIERE,
            uiState = ArticleColumnLatestUiState.Loaded(
                articles = listOf(
                    sampleArticle(title = "Lettera al direttore: l'attualità"),
                    sampleArticle(title = "Mario Rossi risponde ai lettori"),
                )
            ),
            subtitleRes = R.string.article_detail_column_related_title,
        )
    }

    /**
     * This entry has three titles, one more than the previous Loaded entry. Each article comes
     * from sampleArticle with only a title.
     */
    @JvmField
    val `lambda_1336893982`: @Composable () -> Unit = @Composable {
        ArticleColumnLatest(
            columnType = OpinionColumn.CAFFE_GRAMELLINI,
            uiState = ArticleColumnLatestUiState.Loaded(
                articles = listOf(
                    sampleArticle(title = "L'editoriale di oggi: Il futuro dell'Europa"),
                    sampleArticle(title = "Riflessioni sulla settimana che chiude"),
                    sampleArticle(title = "Cosa abbiamo imparato dal 2025"),
                )
            ),
        )
    }
}
