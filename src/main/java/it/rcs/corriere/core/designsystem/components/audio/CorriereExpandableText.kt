/*
 * Renders body text that, when it would run past a set number of lines, is cut short and ends with
 * an ellipsis and an underlined, tappable expand label in parentheses. The stateful overload keeps
 * a saveable expanded flag and hands it to the state-hoisted overload, which reads the available
 * width from BoxWithConstraints. That width, the style and the text feed a remembered truncation
 * step that measures the text with a TextMeasurer and builds an annotated string, or yields null
 * when nothing needs cutting. The renderer then draws either plain Text or a ClickableText whose
 * label span and accessibility action both call the expand callback.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

/**
 * Default for [CorriereExpandableText]'s [collapsedMaxLines].
 */
const val DEFAULT_COLLAPSED_MAX_LINES = 5

/**
 * Minimum *characters* reserved at the end of the last visible line for the
 * trailing `… (expandLabel)` CTA.
 */
private const val MIN_CHARS_RESERVED_FOR_CTA = 20

/**
 * Marks only the label span, so a tap lookup at an offset finds it only when the tap lands on the
 * label itself.
 */
private const val EXPAND_ANNOTATION_TAG = "corriere-expandable-text-cta"
/**
 * A single ellipsis character, appended straight after the trimmed cut with no space before it.
 */
private const val ELLIPSIS_GLYPH = "…"

/**
 * @param expandLabelColor colour of the trailing "read more" CTA.
 */
@Composable
fun CorriereExpandableText(
    text: String,
    modifier: Modifier = Modifier,
    collapsedMaxLines: Int = DEFAULT_COLLAPSED_MAX_LINES,
    expandLabel: String = stringResource(R.string.ds_audio_description_read_more),
    style: TextStyle = LocalTextStyle.current,
    color: Color = MaterialTheme.colorScheme.onBackground,
    expandLabelColor: Color = MaterialTheme.colorScheme.primary,
    testTagPrefix: String? = null,
) {
    // Local UI-only expansion state, reset on text change
    // (rememberSaveable keyed on text).
    var expanded by rememberSaveable(text) { mutableStateOf(false) }
    // The callback only ever sets expanded to true, so there is no collapse path: the text stays
    // expanded until a new text value resets the saved flag.
    CorriereExpandableText(
        text = text,
        expanded = expanded,
        onExpandClick = { expanded = true },
        modifier = modifier,
        collapsedMaxLines = collapsedMaxLines,
        expandLabel = expandLabel,
        style = style,
        color = color,
        expandLabelColor = expandLabelColor,
        testTagPrefix = testTagPrefix,
    )
}

/**
 * Overload that lets callers drive the [expanded] state instead of relying on
 * the local `rememberSaveable` of the primary overload.
 */
@Composable
fun CorriereExpandableText(
    text: String,
    expanded: Boolean,
    onExpandClick: () -> Unit,
    modifier: Modifier = Modifier,
    collapsedMaxLines: Int = DEFAULT_COLLAPSED_MAX_LINES,
    expandLabel: String = stringResource(R.string.ds_audio_description_read_more),
    style: TextStyle = LocalTextStyle.current,
    color: Color = MaterialTheme.colorScheme.onBackground,
    expandLabelColor: Color = MaterialTheme.colorScheme.primary,
    testTagPrefix: String? = null,
) {
    // Kept across recompositions and passed on as a remember key, so the truncation result is
    // reused while the same measurer instance is in place.
    val measurer = rememberTextMeasurer()
    // The colour is folded into one style so measuring and drawing use identical settings, and the
    // same instance is kept while style and color are unchanged, which keeps the truncation keys
    // stable.
    val bodyStyle = remember(style, color) { style.copy(color = color) }

    // The constraints give the pixel width used for measuring; animateContentSize animates the
    // height change when the truncated text is swapped for the full text.
    BoxWithConstraints(modifier.animateContentSize()) {
        ExpandableTextRenderer(
            text = text,
            truncated = rememberTruncatedAnnotatedString(
                text = text,
                expanded = expanded,
                collapsedMaxLines = collapsedMaxLines,
                maxWidthPx = constraints.maxWidth,
                expandLabel = expandLabel,
                expandLabelColor = expandLabelColor,
                style = bodyStyle,
                textMeasurer = measurer,
            ),
            onExpandClick = onExpandClick,
            style = bodyStyle,
            testTagPrefix = testTagPrefix,
        )
    }
}

/**
 * Returns the truncated text with the trailing CTA, or `null` when the text is
 * expanded, blank, the width is not yet measured, or it fits without truncation.
 */
@Composable
private fun rememberTruncatedAnnotatedString(
    text: String,
    expanded: Boolean,
    collapsedMaxLines: Int,
    maxWidthPx: Int,
    expandLabel: String,
    expandLabelColor: Color,
    style: TextStyle,
    textMeasurer: TextMeasurer,
): AnnotatedString? = remember(
    text, expanded, collapsedMaxLines, maxWidthPx, expandLabel, expandLabelColor, style, textMeasurer,
) {
    derivedStateOf {
        // A width of zero or less means there is no usable width to measure against yet, so null
        // is returned and the full text is shown; blank text is also never truncated.
        if (expanded || maxWidthPx <= 0 || text.isBlank()) {
            null
        } else {
            buildTruncatedAnnotatedString(
                fullText = text,
                expandLabel = expandLabel,
                expandLabelColor = expandLabelColor,
                style = style,
                collapsedMaxLines = collapsedMaxLines,
                maxWidthPx = maxWidthPx,
                textMeasurer = textMeasurer,
            )
        }
    }
}.value

/**
 * A null truncated value means the full text is drawn with plain Text; otherwise the annotated
 * string is drawn clickable.
 */
@Composable
private fun ExpandableTextRenderer(
    text: String,
    truncated: AnnotatedString?,
    onExpandClick: () -> Unit,
    style: TextStyle,
    testTagPrefix: String?,
) {
    // Read once here and used both as the content description and as the accessibility click
    // label.
    val ctaDescription = stringResource(R.string.ds_audio_cd_description_read_more)
    val textModifier = if (testTagPrefix != null) Modifier.testTag("$testTagPrefix-text") else Modifier
    if (truncated == null) {
        Text(
            text = text,
            modifier = textModifier,
            style = style,
        )
    } else {
        // When truncated, the "-text" tag sits on a wrapping Box and the "-cta" tag on the ClickableText node.
        val ctaModifier = if (testTagPrefix != null) Modifier.testTag("$testTagPrefix-cta") else Modifier
        Box(modifier = textModifier) {
            ClickableText(
                text = truncated,
                modifier = ctaModifier.semantics(mergeDescendants = true) {
                    // Merged semantics present the whole truncated block as one button, so
                    // accessibility users can expand from anywhere, while touch taps expand only
                    // on the label span.
                    role = Role.Button
                    contentDescription = ctaDescription
                    onClick(label = ctaDescription) {
                        onExpandClick()
                        // Returning true reports the accessibility action as handled.
                        true
                    }
                },
                style = style,
                onClick = { offset ->
                    val annotation = truncated
                        .getStringAnnotations(tag = EXPAND_ANNOTATION_TAG, start = offset, end = offset)
                        .firstOrNull()
                    if (annotation != null) onExpandClick()
                },
            )
        }
    }
}

/**
 * Measures [fullText] at [collapsedMaxLines]; when it overflows, cuts it where the
 * last visible line ends minus [MIN_CHARS_RESERVED_FOR_CTA] characters and appends
 * `… (<expandLabel>)`. Returns `null` when the text fits.
 */
private fun buildTruncatedAnnotatedString(
    fullText: String,
    expandLabel: String,
    expandLabelColor: Color,
    style: TextStyle,
    collapsedMaxLines: Int,
    maxWidthPx: Int,
    textMeasurer: TextMeasurer,
): AnnotatedString? {
    // Measured with the same maxLines and width the collapsed text will be drawn with, so overflow
    // here matches what the user would see.
    val layout = textMeasurer.measure(
        text = fullText,
        style = style,
        maxLines = collapsedMaxLines,
        constraints = Constraints(maxWidth = maxWidthPx),
    )
    // No visual overflow means the text fits within collapsedMaxLines, so null tells the renderer
    // to show it unchanged.
    if (!layout.hasVisualOverflow) return null
    // Line index collapsedMaxLines - 1 is the last line maxLines allows; visibleEnd leaves out
    // trailing whitespace, giving the offset just past the last visible character.
    val cutIndexRaw = layout.getLineEnd(collapsedMaxLines - 1, visibleEnd = true)
    // Backs off a fixed character count to make room for the suffix and clamps into the string's
    // range; for example, a raw end of 180 gives 160, and a raw end of 12 gives 0.
    val cutIndex = (cutIndexRaw - MIN_CHARS_RESERVED_FOR_CTA).coerceAtLeast(0).coerceAtMost(fullText.length)
    // trimEnd drops whitespace left at the cut, so the ellipsis attaches to the last word:
    // "milanese? " becomes "milanese?".
    val truncated = fullText.substring(0, cutIndex).trimEnd()
    return buildAnnotatedString {
        append(truncated)
        append(ELLIPSIS_GLYPH)
        append(' ')
        append('(')
        // The annotation is pushed after the opening parenthesis and popped before the closing
        // one, so neither bracket is tappable.
        pushStringAnnotation(tag = EXPAND_ANNOTATION_TAG, annotation = expandLabel)
        withStyle(
            SpanStyle(
                color = expandLabelColor,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(expandLabel)
        }
        // Closes the annotation opened above; without it the closing parenthesis would also carry
        // the tag.
        pop()
        append(')')
    }
}

/**
 * The long-text previews in light and dark theme exercise the truncated path with the CTA, and the
 * short one exercises the path where the text may fit unchanged.
 */
@Preview(name = "ExpandableText long light", showBackground = true)
@Composable
private fun CorriereExpandableTextLongLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereExpandableText(text = PREVIEW_LONG_TEXT)
    }
}

@Preview(name = "ExpandableText long dark", showBackground = true)
@Composable
private fun CorriereExpandableTextLongDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereExpandableText(text = PREVIEW_LONG_TEXT)
    }
}

@Preview(name = "ExpandableText short", showBackground = true)
@Composable
private fun CorriereExpandableTextShortPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereExpandableText(text = "Cosa significa essere una milanese?")
    }
}

/**
 * Shared by both long-text previews as sample input for truncation.
 */
private const val PREVIEW_LONG_TEXT =
    "Cosa significa essere una milanese? Vestire, mangiare, parlare, educare, lavorare, " +
        "amare come una milanese? Ma soprattutto chi è la milanese di oggi: la donna concreta, " +
        "ironica e ambiziosa che si muove tra meneghino e working from home, tra l'aperitivo in " +
        "Brera e la riunione su Zoom, tra l'eredità della nonna e la responsabilità di un futuro " +
        "tutto da scrivere?"
