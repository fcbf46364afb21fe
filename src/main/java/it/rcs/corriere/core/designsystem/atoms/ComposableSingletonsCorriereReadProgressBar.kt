/*
 * Holds two stored composable lambdas that draw the read progress bar at fixed fill values, each
 * padded by the medium spacing.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

val progressBarThirtyPercent: @Composable (() -> Unit) = {
        CorriereReadProgressBar(
            progress = 0.3f,
            modifier = Modifier.padding(Spacing.md)
        )
    }

/**
 * Identical to the first lambda apart from progress, which is 0.7 instead of 0.3.
 */
val progressBarSeventyPercent: @Composable (() -> Unit) = {
        CorriereReadProgressBar(
            progress = 0.7f,
            modifier = Modifier.padding(Spacing.md)
        )
    }
