/*
 * Chooses between an HTML title and a plain title and draws either one with a Material3 Text. For
 * HTML, it takes the link and text colors from the parameters or falls back to theme colors, and
 * turns them into #RRGGBB strings. It then passes them with the HTML to rewriteTitleHtmlClasses
 * and parses the result into an AnnotatedString, cached for each set of inputs.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Title block that renders [titleHtml] (with its CMS classes rewritten to theme colors) when
 * present, otherwise the plain [title]. Renders nothing when both are blank.
 */
@Composable
fun ArticleTitle(
    title: String?,
    titleHtml: String?,
    style: TextStyle,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    primaryLinkColor: Color = Color.Unspecified,
) {
    // When both are blank there is no title at all, so nothing is composed, not even an empty
    // Text.
    if (title.isNullOrBlank() && titleHtml.isNullOrBlank()) return
    // A non-blank titleHtml takes this branch even when title is also set.
    if (!titleHtml.isNullOrBlank()) {
        // Unspecified colors fall back to theme colors only for the HTML rewrite; the Text below
        // still gets the raw color parameter.
        val linkColor =
            if (primaryLinkColor != Color.Unspecified) primaryLinkColor
            else MaterialTheme.colorScheme.secondary
        val textColor =
            if (color != Color.Unspecified) color else MaterialTheme.colorScheme.onBackground
        // Keyed on the HTML and both resolved colors, so the rewrite and the HTML parse run again
        // only when one of them changes, for example when the theme's colors change.
        val annotated =
            remember(titleHtml, linkColor, textColor) {
                val colors =
                    TitleHtmlColors(
                        primaryHex = linkColor.toTitleHtmlHex(),
                        blackHex = textColor.toTitleHtmlHex(),
                    )
                val cmsReadyHtml = rewriteTitleHtmlClasses(titleHtml, colors)
                // The empty SpanStyle gives link spans no styling of their own.
                AnnotatedString.fromHtml(
                    htmlString = cmsReadyHtml,
                    linkStyles = NEUTRAL_LINK_STYLES,
                )
            }
        Text(
            text = annotated,
            modifier = modifier,
            color = color,
            style = style,
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow,
        )
    } else {
        Text(
            text = title.orEmpty(),
            modifier = modifier,
            color = color,
            style = style,
            textAlign = textAlign,
            maxLines = maxLines,
            overflow = overflow,
        )
    }
}

private val NEUTRAL_LINK_STYLES = TextLinkStyles(style = SpanStyle())
private const val RGB_CHANNEL_MASK = 0xFFFFFF

/**
 * Masking drops alpha: 0x80FF0000 becomes 0xFF0000, printed as #FF0000; the zero padding keeps six
 * digits, so pure blue prints as #0000FF.
 */
private fun Color.toTitleHtmlHex(): String =
    "#%06X".format(toArgb() and RGB_CHANNEL_MASK)
