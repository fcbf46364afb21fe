/*
 * Draws a full-width horizontal bar of a chosen thickness with rounded corners, filled by default
 * with the theme's accent colour. Two previews render it inside CorriereTheme, one in light mode
 * and one in dark mode.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Singola linea a tutta larghezza, alta [thickness], con angoli arrotondati e tinta accent del DS.
 */
@Composable
fun CorriereSingleFilettoAccent(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.extendedColors.colorAccent,
    thickness: Dp = SingleFilettoDefaults.Thickness,
) {
    // The corner radius always comes from the defaults, whatever thickness the caller passes.
    val shape = RoundedCornerShape(SingleFilettoDefaults.CornerRadius)
    // The caller's modifier is applied first. Clip comes before background so that the fill is cut
    // to the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
            .clip(shape)
            .background(color),
    )
}

@Preview(name = "CorriereSingleFillettoAccent – light", showBackground = true)
@Composable
private fun CorriereSingleFilettoAccentLightPreview() {
    // The default colour is read from the active theme, so the bar shows the light palette's
    // accent.
    CorriereTheme(darkTheme = false) {
        CorriereSingleFilettoAccent()
    }
}

@Preview(name = "CorriereSingleFillettoAccent – dark", showBackground = true)
@Composable
private fun CorriereSingleFilettoAccentDarkPreview() {
    // The same bar, showing the dark palette's accent.
    CorriereTheme(darkTheme = true) {
        CorriereSingleFilettoAccent()
    }
}
