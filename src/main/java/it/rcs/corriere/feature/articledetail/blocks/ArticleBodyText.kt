package it.rcs.corriere.feature.articledetail.blocks

import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.articleParagraph
import it.rcs.corriere.core.designsystem.theme.articleParagraphTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Tag for the debug log written on each link tap.
 */
private const val TAG = "ArticleBodyText"

/**
 * Renders an HTML fragment as a Jetpack Compose [Text] with link tap handling.
 *
 * The HTML is parsed by [ArticleHtmlParser]; link runs are styled and tapping one calls
 * [onLinkClick] with the full href string.
 *
 * @param html Raw HTML fragment.
 * @param onLinkClick Invoked with the raw href when the user taps a link run.
 * @param textStyle Base [TextStyle] for the text.
 * @param linkColor Color for link text; [Color.Unspecified] leaves links unstyled.
 */
@Composable
fun ArticleBodyText(
    html: String,
    onLinkClick: (String) -> Unit = {},
    textStyle: TextStyle = MaterialTheme.typography.articleParagraph,
    linkColor: Color = Color.Unspecified,
    contentPadding: PaddingValues = PaddingValues(horizontal = Spacing.md, vertical = Spacing.sm),
    modifier: Modifier = Modifier,
) {
    val headingStyle = rememberArticleHeadingStyle()
    // The HTML is re-parsed only when the HTML or the heading style changes, not on every
    // recomposition.
    val annotated =
        remember(html, headingStyle) {
            // Only the parsed text is used here.
            ArticleHtmlParser.parse(html, headingStyle).text
        }
    ArticleLinkedText(
        annotated = annotated,
        onLinkClick = onLinkClick,
        textStyle = textStyle,
        linkColor = linkColor,
        contentPadding = contentPadding,
        modifier = modifier,
    )
}

/**
 * Builds the [SpanStyle] for headings inside article body HTML: the paragraph title
 * typography coloured with `extendedColors.colorArticleParagraphTitle`.
 */
@Composable
fun rememberArticleHeadingStyle(): SpanStyle {
    val colorArticleParagraphTitle = MaterialTheme.extendedColors.colorArticleParagraphTitle
    val articleParagraphTitle = MaterialTheme.typography.articleParagraphTitle
    // The copied span style is rebuilt only when the theme typography or colour changes.
    return remember(articleParagraphTitle, colorArticleParagraphTitle) {
        articleParagraphTitle.toSpanStyle().copy(color = colorArticleParagraphTitle)
    }
}

/**
 * Lower-level composable for rendering an already-parsed [AnnotatedString] with link tap support.
 *
 * @param annotated Pre-built [AnnotatedString]; link ranges must carry `"article-link"` tag
 *   annotations.
 * @param onLinkClick Invoked with the raw href when the user taps a link run.
 * @param textStyle Base [TextStyle] for the text.
 * @param linkColor Color for link text spans.
 * @param contentPadding [androidx.compose.foundation.layout.PaddingValues] applied around the [Text].
 * @param modifier [Modifier] forwarded to [CorriereSelectionContainer].
 */
@Composable
fun ArticleLinkedText(
    annotated: AnnotatedString,
    onLinkClick: (String) -> Unit,
    textStyle: TextStyle,
    linkColor: Color,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState lets the remembered link lambdas call the latest onLinkClick without
    // rebuilding displayText, which is keyed only on annotated and linkColor.
    val clickHandler = rememberUpdatedState(onLinkClick)
    val displayText =
        remember(annotated, linkColor) {
            annotated.withClickableLinks(linkColor = linkColor) { href ->
                Log.d(TAG, "Link tap → $href")
                clickHandler.value(href)
            }
        }
    // The body colour is applied on top of the caller's style with the article metrics.
    CorriereSelectionContainer(modifier = modifier) {
        Text(
            text = displayText,
            style = textStyle.withArticleMetrics().copy(color = MaterialTheme.extendedColors.colorArticleBodyText),
            modifier = Modifier.padding(contentPadding),
        )
    }
}

/**
 * Turns each "article-link" range into a clickable link covering the same start and end offsets.
 */
fun AnnotatedString.withClickableLinks(
    linkColor: Color,
    onLinkClick: (String) -> Unit,
): AnnotatedString {
    // Only "article-link" string annotations become tappable, and each one's item is passed to
    // onLinkClick as the href.
    val annotations = getStringAnnotations("article-link", 0, length)
    // With no link annotations, the same instance is returned unchanged, so nothing becomes
    // clickable.
    if (annotations.isEmpty()) return this
    // A null style leaves link runs looking like the surrounding text, so linkColor =
    // Color.Unspecified adds no link colour.
    val linkStyle = if (linkColor != Color.Unspecified) TextLinkStyles(style = SpanStyle(color = linkColor)) else null
    return buildAnnotatedString {
        // The original text, spans and annotations are copied first, and link annotations are then
        // laid over the same ranges, so offsets stay valid.
        append(this@withClickableLinks)
        annotations.forEach { range ->
            addLink(
                clickable =
                    LinkAnnotation.Clickable(
                        tag = "article-link",
                        styles = linkStyle,
                        linkInteractionListener = {
                            onLinkClick(range.item)
                        },
                    ),
                start = range.start,
                end = range.end,
            )
        }
    }
}

/**
 * The height matches the default vertical padding of ArticleBodyText, Spacing.sm.
 */
@Composable
fun ArticleParagraphSpacer(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(Spacing.sm))
}

@Preview
@Composable
private fun ArticleBodyTextLightPreview() {
    CorriereTheme(false) {
        ArticleBodyText(
            html = "Primo <b>paragrafo</b> con titolo giallo.<br> Secondo paragrafo con <a href=\"https://example.com\">link</a>.",
        )
    }
}

@Preview
@Composable
private fun ArticleBodyTextDarkPreview() {
    CorriereTheme(true) {
        ArticleBodyText(
            html = "Primo <b>paragrafo</b> con titolo giallo.<br> Secondo paragrafo con <a href=\"https://example.com\">link</a>.",
        )
    }
}

@Preview
@Composable
private fun ArticleBodyTextDataroomLinkPreview() {
    CorriereTheme(false) {
        ArticleBodyText(
            html =
                "Prima riga.<br> <a href=\"corsera://dataroom/sample-dataroom-id\">Apri la Dataroom</a> " +
                    "per risorse correlate.",
        )
    }
}
