/*
 * Supplies eleven composable lambdas that each call ArticleOpinionHeader with one OpinionColumn
 * constant and nothing else. CAFFE_GRAMELLINI appears in the first two entries, so the eleven
 * fields cover ten distinct columns. The lambdas keep no state and depend only on their enum
 * constant, so any of them can be shown alone or in any order.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.article.model.OpinionColumn

/** Preview content for [ArticleOpinionHeader], one entry per opinion column. */
internal object ComposableSingletonsArticleOpinionHeader {
    /**
     * Only columnType is passed, so any other parameter of ArticleOpinionHeader keeps its default
     * value.
     */
    @JvmField
    val `lambda_-2038336146`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.CAFFE_GRAMELLINI)
    }

    /**
     * This uses the same column as the entry above, and the two make identical calls.
     */
    @JvmField
    val `lambda_-1287873837`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.CAFFE_GRAMELLINI)
    }

    /**
     * From here on, each entry uses a column that has not appeared earlier in the object.
     */
    @JvmField
    val `lambda_480208034`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.FRAMMENTI)
    }

    @JvmField
    val `lambda_-1050675035`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.ORIENTE_OCCIDENTE)
    }

    @JvmField
    val `lambda_-319177755`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.PICCOLE_DOSI)
    }

    @JvmField
    val `lambda_-1435784900`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.FACCE_NUOVE)
    }

    @JvmField
    val `lambda_448940931`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.PADIGLIONE_ITALIA)
    }

    @JvmField
    val `lambda_2075174344`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.ULTIMO_BANCO)
    }

    @JvmField
    val `lambda_2059484662`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.ITALIANS)
    }

    @JvmField
    val `lambda_1136913589`: @Composable () -> Unit = @Composable {
        ArticleOpinionHeader(columnType = OpinionColumn.LO_DICO_AL_CORRIERE)
    }

    @JvmField
    val `lambda_-1982467978`: @Composable () -> Unit = @Composable {
        // This is the last of the eleven entries. A constant added to OpinionColumn gets no entry
        // here unless one is written by hand.
        ArticleOpinionHeader(columnType = OpinionColumn.LETTERE_AL_DIRETTORE)
    }
}
