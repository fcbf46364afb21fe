/*
 * Covers the area it is placed over with a 40% alpha scrim and a centered spinner tinted with the
 * secondary color. A clickable with an empty action swallows taps on the scrim.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Full-screen dimmed scrim with a centered spinner.
 * Intercepts pointer input so the content behind the scrim can't be
 * clicked.
 */
@Composable
fun SubmittingOverlay() {
    // remember keeps one interaction source across recompositions. With indication set to null,
    // taps on the scrim show no ripple.
    val interaction = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.4f))
            .clickable(
                interactionSource = interaction,
                indication = null,
                enabled = true,
                onClick = {},
            ),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.secondary)
    }
}
