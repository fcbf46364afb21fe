/*
 * Draws a plain box filled with the theme's surfaceVariant color to stand in for media. Two
 * private previews wrap it in CorriereTheme, first with darkTheme set to false and then to true.
 */
package it.rcs.corriere.core.designsystem.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

/**
 * Placeholder per i media.
 * Stessa resa in light e dark: tonale su `surfaceVariant`.
 */
@Composable
fun DefaultMediaPlaceholder(
    modifier: Modifier = Modifier,
) {
    // fillMaxSize comes after the caller's modifier, so a fixed size set by the caller still
    // bounds the box. For example, the previews' 160.dp gives a 160 by 160 dp fill.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
    )
}

@Composable
private fun DefaultMediaPlaceholderLightPreview() {
    CorriereTheme(darkTheme = false) {
        DefaultMediaPlaceholder(modifier = Modifier.size(160.dp))
    }
}

@Composable
private fun DefaultMediaPlaceholderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        DefaultMediaPlaceholder(modifier = Modifier.size(160.dp))
    }
}
