/*
 * Holds two fixed composable lambdas that each render ArticleQuestionAnswerSignature with a
 * hard-coded QuestionAnswerSignature, pairing a question byline with an answer byline.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.data.article.QuestionAnswerSignature

object ComposableSingletonsArticleQuestionAnswerSignatureKt {

    internal val lambda498040351: @Composable () -> Unit = {
        ArticleQuestionAnswerSignature(
            signature = QuestionAnswerSignature(
                questionSignature = "di Luca Verdi",
                answerSignature = "Risposta di Franco Galli"
            )
        )
    }

    /**
     * Same structure as the lambda above with different byline text, so only the strings vary
     * between the two renders.
     */
    internal val lambdaNeg1322322871: @Composable () -> Unit = {
        ArticleQuestionAnswerSignature(
            signature = QuestionAnswerSignature(
                questionSignature = "di Sara Conti",
                answerSignature = "Risposta di Marco Ferri"
            )
        )
    }
}
