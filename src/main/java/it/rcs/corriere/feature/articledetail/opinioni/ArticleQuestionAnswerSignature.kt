/*
 * Renders a question and answer pair from a QuestionAnswerSignature as two labelled parts stacked
 * in a full-width, padded column. Each part comes from a private helper that places a
 * primary-coloured label above a semibold value text, both styled through withArticleMetrics. Test
 * tags on the container, on each label and on each value let UI tests find every piece. Two
 * previews render the same sample pair, one in the light theme and one in the dark.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.data.article.QuestionAnswerSignature
import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/**
 * Question/answer signature: two stacked labelled lines, the question first and the answer below.
 */
@Composable
fun ArticleQuestionAnswerSignature(
    signature: QuestionAnswerSignature,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so whatever it sets comes before the fill, padding
    // and tag added here; spacedBy(Spacing.sm) separates the question part from the answer part.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm)
            .testTag(ARTICLE_QA_SIGNATURE_TEST_TAG),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        // The question part is emitted before the answer part. Labels come from string resources
        // and follow the app locale, while the values are shown exactly as stored in the
        // signature.
        SignaturePart(
            label = stringResource(R.string.article_detail_opinion_question_label),
            value = signature.question,
            labelTestTag = ARTICLE_QA_QUESTION_LABEL_TEST_TAG,
            valueTestTag = ARTICLE_QA_QUESTION_VALUE_TEST_TAG,
        )
        SignaturePart(
            label = stringResource(R.string.article_detail_opinion_answer_label),
            value = signature.answer,
            labelTestTag = ARTICLE_QA_ANSWER_LABEL_TEST_TAG,
            valueTestTag = ARTICLE_QA_ANSWER_VALUE_TEST_TAG,
        )
    }
}

/**
 * Draws one labelled line. The label and value tag strings are passed in, so the question part and
 * the answer part keep separate test tags.
 */
@Composable
private fun SignaturePart(
    label: String,
    value: String,
    labelTestTag: String,
    valueTestTag: String,
    modifier: Modifier = Modifier,
) {
    // The label and its value are separated by Spacing.xs, while whole parts are separated by
    // Spacing.sm in the outer column.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelMedium.withArticleMetrics(),
            modifier = Modifier.testTag(labelTestTag),
        )
        // Only the value text is wrapped in CorriereSelectionContainer; the label sits outside it.
        CorriereSelectionContainer {
            // The bodyLarge style is copied with SemiBold weight first, and that copy is what
            // withArticleMetrics receives.
            Text(
                text = value,
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyLarge
                    .copy(fontWeight = FontWeight.SemiBold)
                    .withArticleMetrics(),
                modifier = Modifier.testTag(valueTestTag),
            )
        }
    }
}

/* ── Previews ─────────────────────────────────────────────────────────────── */

@Preview(name = "QaSignature — Interview light", showBackground = true)
@Composable
private fun ArticleQuestionAnswerSignatureLightPreview() {
    // Uses the same sample pair as the dark preview, so the two differ only in the darkTheme flag.
    CorriereTheme(darkTheme = false) {
        ArticleQuestionAnswerSignature(
            signature = QuestionAnswerSignature(
                question = "La domanda intervistata.",
                answer = "La risposta dell'ospite intervistato.",
            ),
        )
    }
}

@Preview(name = "QaSignature — Interview dark", showBackground = true)
@Composable
private fun ArticleQuestionAnswerSignatureDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleQuestionAnswerSignature(
            signature = QuestionAnswerSignature(
                question = "La domanda intervistata.",
                answer = "La risposta dell'ospite intervistato.",
            ),
        )
    }
}

/**
 * The tags are internal, so tests in the same module can match the container and each label and
 * value exactly.
 */
internal const val ARTICLE_QA_SIGNATURE_TEST_TAG = "article_qa_signature"
internal const val ARTICLE_QA_QUESTION_LABEL_TEST_TAG = "article_qa_question_label"
internal const val ARTICLE_QA_QUESTION_VALUE_TEST_TAG = "article_qa_question_value"
internal const val ARTICLE_QA_ANSWER_LABEL_TEST_TAG = "article_qa_answer_label"
internal const val ARTICLE_QA_ANSWER_VALUE_TEST_TAG = "article_qa_answer_value"
