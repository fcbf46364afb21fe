/*
 * Renders text on a single line that scrolls sideways with Compose's basicMarquee when motion is
 * allowed, and ends in an ellipsis when it is not. The reducedMotion flag picks the path. Its
 * default comes from rememberReducedMotionEnabled, and callers can override it. The marquee's
 * spacing and speed come from CorriereMarqueeTextDefaults.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.motion.rememberReducedMotionEnabled
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

@Composable
fun CorriereMarqueeText(
    text: String,
    modifier: Modifier = Modifier,
    style: androidx.compose.ui.text.TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    reducedMotion: Boolean = rememberReducedMotionEnabled(),
) {
    // maxLines = 1 keeps the text on one row, so any overflow is horizontal, which both the
    // ellipsis and the marquee rely on.
    Text(
        text = text,
        color = color,
        style = style,
        maxLines = 1,
        // With reduced motion the text is ellipsized instead of scrolling
        overflow = if (reducedMotion) TextOverflow.Ellipsis else TextOverflow.Clip,
        modifier = if (reducedMotion) {
            // The caller's modifier is passed through unchanged, so nothing scrolls.
            modifier
        } else {
            // Clip is used on this path so the whole string is scrolled rather than a truncated
            // one. basicMarquee only animates when the text is wider than its box, and
            // Int.MAX_VALUE iterations keep it looping, waiting 1500 ms before the first run and
            // between repeats.
            modifier.basicMarquee(
                iterations = Int.MAX_VALUE,
                repeatDelayMillis = 1500,
                initialDelayMillis = 1500,
                spacing = MarqueeSpacing(CorriereMarqueeTextDefaults.repeatSpacing),
                velocity = CorriereMarqueeTextDefaults.velocity,
            )
        },
    )
}

@Preview(name = "Marquee Long Copy", showBackground = true)
@Composable
private fun CorriereMarqueeTextLongPreview() {
    CorriereTheme(false) {
        // At a fixed 180 dp width this long string overflows, so the preview exercises the
        // scrolling or truncating path.
        CorriereMarqueeText(
            text = "Una testata pubblica dati completi su following migration, cache e activation metadata",
            modifier = Modifier.width(180.dp),
        )
    }
}

@Preview(name = "Marquee Reduced Motion", showBackground = true)
@Composable
private fun CorriereMarqueeTextReducedMotionPreview() {
    CorriereTheme(true) {
        CorriereMarqueeText(
            text = "Una testata riduce animazioni persistenti quando sono richiesti movimenti essenziali",
            modifier = Modifier.width(180.dp),
        )
    }
}
