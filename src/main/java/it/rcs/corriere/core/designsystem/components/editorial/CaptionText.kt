package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration

/**
 * Marker HTML per rilevare caption con formattazione.
 */
private const val HTML_MARKER = '<'

/**
 * True se la caption contiene markup HTML riconoscibile (fast heuristic).
 */
fun isHtmlCaption(caption: String): Boolean =
    caption.contains(HTML_MARKER)

/**
 * Ritorna un [AnnotatedString] cached per la caption.
 *
 * - Se piatta: `AnnotatedString(caption)`.
 * - Se contiene `<`: `AnnotatedString.fromHtml(caption, linkStyles=secondary)`.
 *   Le linkStyles sono il **secondo** parametro; usare `linkStyles =` per chiarezza.
 *
 * Entrambi i path sono wrappati in [remember] keyed su `caption` (e sul colore
 * secondario, per invalidare al cambio tema light/dark): `AnnotatedString.fromHtml`
 * esegue un parse HTML non-banale.
 */
@Composable
fun rememberCaptionAnnotatedString(caption: String): AnnotatedString {
    // Any '<' counts as HTML, so plain text such as "a < b" is also sent through the HTML parser.
    if (!isHtmlCaption(caption)) {
        // Plain captions read no theme color, so the caption alone is the key.
        return remember(caption) { AnnotatedString(caption) }
    }
    val secondary = MaterialTheme.colorScheme.secondary
    // Secondary is a key so a light/dark switch rebuilds the links in the new color instead of
    // keeping the cached one.
    return remember(caption, secondary) {
        AnnotatedString.fromHtml(
            htmlString = caption,
            linkStyles = TextLinkStyles(
                style = SpanStyle(color = secondary, textDecoration = TextDecoration.Underline),
            ),
        )
    }
}
