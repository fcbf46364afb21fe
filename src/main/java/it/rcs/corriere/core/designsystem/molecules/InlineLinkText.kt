/*
 * Builds one Text from three strings in which only the middle segment is clickable, drawn bold and
 * underlined, and it calls onLinkClick when tapped. The annotated string records the link's
 * character range between the prefix and suffix appends, so the clickable span covers exactly
 * linkText. For TalkBack, the same callback is also exposed as a custom action labelled with
 * linkText, next to a content description that joins all three parts. Two previews render the same
 * sample strings in light and dark theme.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

/**
 * Testo con un segmento cliccabile; per TalkBack espone la descrizione completa e un'azione personalizzata sul link.
 */
@Composable
fun InlineLinkText(
    prefix: String,
    linkText: String,
    suffix: String,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
    linkTag: String = "link",
    style: TextStyle = MaterialTheme.typography.labelMedium,
    textColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    linkTextColor: Color = MaterialTheme.colorScheme.onSurface,
) {
    val annotated =
        buildAnnotatedString {
            withStyle(SpanStyle(color = textColor)) {
                append(prefix)
            }
            // Length after the prefix is the link's first index, e.g. prefix "Hai già un account?
            // " gives start 20.
            val start = length
            withStyle(
                SpanStyle(
                    color = linkTextColor,
                    fontWeight = FontWeight.Bold,
                    textDecoration = TextDecoration.Underline,
                ),
            ) {
                append(linkText)
            }
            // End index is exclusive; with "Accedi" (6 chars) the link range is 20 until 26.
            val end = length
            // Called after both bounds are known; the link styles repeat the span style so the
            // segment keeps the same look as a link.
            addLink(
                LinkAnnotation.Clickable(
                    tag = linkTag,
                    styles =
                        TextLinkStyles(
                            SpanStyle(
                                color = linkTextColor,
                                textDecoration = TextDecoration.Underline,
                                fontWeight = FontWeight.Bold,
                            ),
                        ),
                    linkInteractionListener = { _ -> onLinkClick() },
                ),
                start,
                end,
            )
            withStyle(SpanStyle(color = textColor)) {
                // A space is always inserted before the suffix, so even an empty suffix leaves a
                // trailing space.
                append(" $suffix")
            }
        }
    Text(
        text = annotated,
        style = style,
        modifier =
            modifier.semantics(mergeDescendants = false) {
                // Mirrors the visible text, including the space before the suffix, e.g. "Hai già
                // un account? Accedi qui".
                contentDescription = "$prefix$linkText $suffix"
                customActions =
                    listOf(
                        CustomAccessibilityAction(label = linkText) {
                            onLinkClick()
                            // Returning true reports the action as handled.
                            true
                        },
                    )
            },
    )
}

@Preview(name = "InlineLinkText", showBackground = true)
@Composable
private fun InlineLinkTextLightPreview() {
    CorriereTheme(darkTheme = false) {
        InlineLinkText(
            prefix = "Hai già un account? ",
            linkText = "Accedi",
            suffix = "qui",
            onLinkClick = {},
        )
    }
}

@Preview(name = "InlineLinkText · dark", showBackground = true)
@Composable
private fun InlineLinkTextDarkPreview() {
    CorriereTheme(darkTheme = true) {
        InlineLinkText(
            prefix = "Hai già un account? ",
            linkText = "Accedi",
            suffix = "qui",
            onLinkClick = {},
        )
    }
}
