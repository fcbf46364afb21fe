/*
 * Draws the centred header shown above an opinion-column article. The column is mapped to a
 * presentation that supplies a label string resource and an optional header drawable. The image is
 * drawn when that drawable exists; otherwise a warning is logged and only the label remains. The
 * label text is always drawn below. The whole block is merged into one accessibility node whose
 * description is a prefix string followed by the label. Previews render each column in the light
 * theme and one column in the dark theme.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.OpinionColumn
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/**
 * Public tags for the root column, the image and the label, so a Compose UI test can find each
 * node by tag.
 */
const val ARTICLE_OPINION_HEADER_TEST_TAG = "article_opinion_header"
const val ARTICLE_OPINION_HEADER_DRAWABLE_TEST_TAG = "article_opinion_header_drawable"
const val ARTICLE_OPINION_HEADER_LABEL_TEST_TAG = "article_opinion_header_label"
/**
 * Used only as the log tag for the missing-drawable warning.
 */
private const val TAG = "ArticleOpinionHeader"

@Composable
fun ArticleOpinionHeader(
    column: OpinionColumn,
    modifier: Modifier = Modifier,
) {
    // The label resource is always present, but headerDrawableResId may be null, which selects the
    // label-only branch below.
    val presentation = column.toPresentation()
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable semantics lambda.
    val label = stringResource(presentation.labelResId)
    val contentDescriptionPrefix =
        stringResource(R.string.article_detail_opinion_column_header_content_description_prefix)
    // mergeDescendants folds the image and text into a single accessibility node. Because the
    // image has a null contentDescription, that node reads only the combined description.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm)
            .semantics(mergeDescendants = true) {
                // The prefix and the label are joined by one space. For example, prefix P and
                // label L give "P L".
                contentDescription = "$contentDescriptionPrefix $label"
            }
            .testTag(ARTICLE_OPINION_HEADER_TEST_TAG),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Copied into a local so the null check smart-casts it to a non-null Int for
        // painterResource.
        val headerDrawableResId = presentation.headerDrawableResId
        if (headerDrawableResId != null) {
            Image(
                painter = painterResource(headerDrawableResId),
                contentDescription = null,
                modifier = Modifier.testTag(ARTICLE_OPINION_HEADER_DRAWABLE_TEST_TAG),
            )
        } else {
            // Columns without a drawable fall back to the text label alone.
            LaunchedEffect(column) {
                Log.w(TAG, "No drawable asset for column=${column.name}; rendering label-only fallback")
            }
        }
        // Drawn in both branches, so a column without a drawable still shows its name.
        Text(
            text = label,
            modifier = Modifier.testTag(ARTICLE_OPINION_HEADER_LABEL_TEST_TAG),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
                .copy(fontWeight = FontWeight.SemiBold)
                .withArticleMetrics(),
        )
    }
}

/**
 * Each of these previews renders one column in the light theme, and all share the same preview
 * group so they appear together.
 */
@Preview(name = "Opinion column header — caffé (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderCaffePreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.CAFFE_GRAMELLINI)
    }
}

@Preview(name = "Opinion column header — frammenti (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderFrammentiPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.FRAMMENTI)
    }
}

@Preview(name = "Opinion column header — oriente occidente (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderOrienteOccidentePreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.ORIENTE_OCCIDENTE)
    }
}

@Preview(name = "Opinion column header — piccole dosi (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderPiccoleDosiPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.PICCOLE_DOSI)
    }
}

@Preview(name = "Opinion column header — facce nuove (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderFacceNuovePreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.FACCE_NUOVE)
    }
}

@Preview(name = "Opinion column header — padiglione italia (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderPadiglioneItaliaPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.PADIGLIONE_ITALIA)
    }
}

@Preview(name = "Opinion column header — ultimo banco (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderUltimoBancoPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.ULTIMO_BANCO)
    }
}

@Preview(name = "Opinion column header — italians (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderItaliansPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.ITALIANS)
    }
}

@Preview(name = "Opinion column header — LoDico (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderLoDicoPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.LO_DICO_AL_CORRIERE)
    }
}

@Preview(name = "Opinion column header — lettere (light)", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderLetterePreview() {
    CorriereTheme(darkTheme = false) {
        ArticleOpinionHeader(column = OpinionColumn.LETTERE_AL_DIRETTORE)
    }
}

/**
 * The only dark-theme preview. It reuses ORIENTE_OCCIDENTE so the result can be compared with its
 * light preview above.
 */
@Preview(name = "Opinion column header — dark mode", group = "opinion-column-header")
@Composable
private fun ArticleOpinionHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleOpinionHeader(column = OpinionColumn.ORIENTE_OCCIDENTE)
    }
}
