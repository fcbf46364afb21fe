/*
 * Converts an article's HTML fragment into a Compose AnnotatedString. parse renders the HTML with
 * HtmlCompat in compact mode, then buildAnnotatedString copies the plain text and maps the Android
 * spans it recognises onto Compose styles, dropping every other span type. Links become bold
 * underlined text with the URL annotated under ARTICLE_LINK_ANNOTATION_TAG, so a click handler can
 * find it by offset.
 */
package it.rcs.corriere.feature.articledetail.blocks

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.core.text.HtmlCompat

object ArticleHtmlParser {

    /**
     * Applied to enlarged text; its 1.em size keeps the surrounding font size, so headings differ
     * only by weight.
     */
    val DEFAULT_HEADING_STYLE = SpanStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 1.em,
    )

    fun parse(
        html: String,
        headingStyle: SpanStyle = DEFAULT_HEADING_STYLE,
    ): ArticleHtmlParseResult {
        // If HTML rendering throws, the raw string is used as span-free text, so its tags show
        // literally.
        val spanned = runCatching {
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }.getOrNull()

        return ArticleHtmlParseResult(
            text = buildAnnotatedString(
                spanned = spanned ?: html.toSpanned(),
                headingStyle = headingStyle,
            ),
        )
    }

    private fun buildAnnotatedString(
        spanned: Spanned,
        headingStyle: SpanStyle,
    ): AnnotatedString {
        // Trailing whitespace, such as the newlines after a final paragraph, is removed, so span
        // ends are clipped to this shorter length below.
        val text = spanned.toString().trimEnd()
        val builder = AnnotatedString.Builder(text)
        // If the spans cannot be read, the unstyled text is still returned.
        val spans = runCatching {
            spanned.getSpans(0, spanned.length, Any::class.java)
        }.getOrNull() ?: return builder.toAnnotatedString()

        spans.forEach { span ->
            val start = spanned.getSpanStart(span)
            // Example: with text of length 2 after trimming, a span 0..4 becomes 0..2, while a
            // span 3..4 becomes 3..2 and is skipped.
            val end = spanned.getSpanEnd(span).coerceAtMost(text.length)
            if (start < 0 || end <= start) return@forEach

            when (span) {
                is StyleSpan -> builder.addStyle(span, start, end)
                is UnderlineSpan -> builder.addStyle(
                    SpanStyle(textDecoration = TextDecoration.Underline),
                    start,
                    end,
                )

                is StrikethroughSpan -> builder.addStyle(
                    SpanStyle(textDecoration = TextDecoration.LineThrough),
                    start,
                    end,
                )

                is URLSpan -> {
                    builder.addStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline,
                        ),
                        start,
                        end,
                    )
                    // A missing URL is stored as an empty annotation, so the range is still tagged
                    // as a link.
                    builder.addStringAnnotation(
                        tag = ARTICLE_LINK_ANNOTATION_TAG,
                        annotation = span.url.orEmpty(),
                        start = start,
                        end = end,
                    )
                }

                // Enlarged text (e.g. HTML headings) gets the heading style
                is RelativeSizeSpan -> {
                    // Only enlarged text counts as a heading; a sizeChange of 1 or less adds no
                    // style.
                    if (span.sizeChange > 1F) {
                        builder.addStyle(headingStyle, start, end)
                    }
                }
            }
        }

        return builder.toAnnotatedString()
    }

    private fun AnnotatedString.Builder.addStyle(span: StyleSpan, start: Int, end: Int) {
        // Other typeface styles, such as NORMAL, add no style.
        val style = when (span.style) {
            Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
            Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
            Typeface.BOLD_ITALIC -> SpanStyle(
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
            )

            else -> return
        }
        addStyle(style, start, end)
    }

    /**
     * Wraps the string with no spans, so the fallback path yields plain text.
     */
    private fun String.toSpanned(): Spanned = SpannableStringBuilder(this)
}
