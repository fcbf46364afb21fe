/*
 * Draws a short solid horizontal bar as an accent mark. Its size comes from the width and
 * thickness parameters, and its fill is the theme's extended accent color unless the caller passes
 * another. The caller's modifier is applied before the size and background modifiers. Two previews
 * show the bar after a title in a Row, one for each theme.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

@Composable
fun CorriereAccentRule(
    modifier: Modifier = Modifier,
    width: Dp = CorriereAccentRuleDefaults.Width,
    thickness: Dp = CorriereAccentRuleDefaults.Thickness,
    color: Color = MaterialTheme.extendedColors.colorAccent,
) {
    // The caller's modifier comes first, so any constraints it fixes take priority, because
    // width() is coerced into the incoming constraints. A caller's fillMaxWidth therefore replaces
    // the default 60 dp, and the background is drawn inside any padding the caller set.
    Box(
        modifier = modifier
            .width(width)
            .height(thickness)
            .background(color),
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CorriereAccentRuleLightPreview() {
    CorriereTheme(darkTheme = false) {
        Row(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Titolo",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onBackground,
            )
            // The Row measures the Text first, so fillMaxWidth gets the leftover width. After the
            // 8 dp start padding, the bar starts 8 dp past the title and runs to the row's end,
            // not 60 dp.
            CorriereAccentRule(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp),
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun CorriereAccentRuleDarkPreview() {
    // Same layout as the light preview, so the accent color can be checked on the dark background.
    CorriereTheme(darkTheme = true) {
        Row(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Titolo",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onBackground,
            )
            CorriereAccentRule(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp),
            )
        }
    }
}
