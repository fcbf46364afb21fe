/*
 * Holds two composable lambdas that each draw the same full-width box, PLACEHOLDER_HEIGHT_DP tall
 * and filled with the theme's surface variant color. The color is read from MaterialTheme when the
 * lambda runs, so it follows whatever theme encloses the caller.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Each lambda is an object val, so it is created once and the same instance is reused on every
 * composition.
 */
object ComposableSingletonsHtmlEmbedCardKt {
    // Full-width placeholder box tinted with the surface variant color
    internal val lambda1521099618: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .height(PLACEHOLDER_HEIGHT_DP)
                .background(MaterialTheme.colorScheme.surfaceVariant)
        )
    }

    // Full-width placeholder box tinted with the surface variant color
    internal val lambda173782388: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .height(PLACEHOLDER_HEIGHT_DP)
                .background(MaterialTheme.colorScheme.surfaceVariant)
        )
    }
}
