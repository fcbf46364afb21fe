/*
 * Draws the centered header band of a dataroom or series-lesson article body. The kind is mapped
 * by toPresentation to a label variant and a header drawable. The label is then resolved to a
 * string and joined with a prefix into one content description for the whole band. The previews
 * cover each label branch and the dark theme.
 */
package it.rcs.corriere.feature.articledetail.dataroom

import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.blocks.withArticleMetrics

/** Test tag for the header image. */
internal const val ARTICLE_DATAROOM_HEADER_DRAWABLE_TEST_TAG = "article_dataroom_header_drawable"
/** Test tag for the header label text. */
internal const val ARTICLE_DATAROOM_HEADER_LABEL_TEST_TAG = "article_dataroom_header_label"
/** Test tag for the centered header band (image above label). */
internal const val ARTICLE_DATAROOM_HEADER_TEST_TAG = "article_dataroom_header"

/**
 * The header band of a dataroom / series-lesson body: the wordmark
 * [ArticleDataroomPresentation.headerDrawableResId] above the label text, both horizontally
 * centered. The band carries a merged content description made of a prefix and the label.
 */
@Composable
fun ArticleDataroomHeader(kind: ArticleDataroomKind, modifier: Modifier = Modifier) {
    val presentation = kind.toPresentation()
    // Named passes its name as the format argument of its string resource, while Resource uses its
    // string as is. As a when expression with no else branch, this must list every label variant.
    val label = when (val resolved = presentation.label) {
        is DataroomHeaderLabel.Resource -> stringResource(resolved.resId)
        is DataroomHeaderLabel.Named -> stringResource(resolved.resId, resolved.name)
    }
    // The description is the prefix, one space, then the label. For a prefix P and label L it
    // reads "P L", so a screen reader announces both as one phrase.
    val notice = stringResource(R.string.article_detail_dataroom_header_content_description_prefix)
    // mergeDescendants makes the column a single accessibility node, so the image and text are not
    // announced separately. Padding comes after fillMaxWidth, so the insets sit inside the full
    // width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm)
            .semantics(mergeDescendants = true) { contentDescription = "$notice $label" }
            .testTag(ARTICLE_DATAROOM_HEADER_TEST_TAG),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The wordmark is decorative: the merged content description on the column announces
        // the header, hence `contentDescription = null` here.
        Image(
            painter = painterResource(presentation.headerDrawableResId),
            contentDescription = null,
            modifier = Modifier.testTag(ARTICLE_DATAROOM_HEADER_DRAWABLE_TEST_TAG),
        )
        // The label reuses the string already resolved for the content description, so the visible
        // text and the announced text cannot drift apart.
        Text(
            text = label,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold).withArticleMetrics(),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            modifier = Modifier.testTag(ARTICLE_DATAROOM_HEADER_LABEL_TEST_TAG),
        )
    }
}

@Preview(name = "Header — dataroom", showBackground = true)
@Composable
private fun ArticleDataroomHeaderDataroomPreview() {
    // Dataroom resolves to the generic dataroom label with no format argument.
    CorriereTheme(darkTheme = false) { ArticleDataroomHeader(kind = ArticleDataroomKind.Dataroom) }
}

@Preview(name = "Header — series (named)", showBackground = true)
@Composable
private fun ArticleDataroomHeaderSeriesNamedPreview() {
    // A non-blank seriesName takes the Named branch, so "Geopolitica" is inserted into the named
    // series label.
    CorriereTheme(darkTheme = false) { ArticleDataroomHeader(kind = ArticleDataroomKind.SeriesLesson(seriesSlug = "geopolitica", seriesName = "Geopolitica")) }
}

@Preview(name = "Header — series (unnamed)", showBackground = true)
@Composable
private fun ArticleDataroomHeaderSeriesUnnamedPreview() {
    // A null seriesName makes the takeIf chain yield null, so the generic series label is used; a
    // blank name does the same.
    CorriereTheme(darkTheme = false) { ArticleDataroomHeader(kind = ArticleDataroomKind.SeriesLesson(seriesSlug = "geopolitica", seriesName = null)) }
}

@Preview(name = "Header — dataroom (dark)", showBackground = true)
@Composable
private fun ArticleDataroomHeaderDarkPreview() {
    // Only the theme changes here; the label and drawable match the light dataroom preview.
    CorriereTheme(darkTheme = true) { ArticleDataroomHeader(kind = ArticleDataroomKind.Dataroom) }
}
