/*
 * Holds two stored composable lambdas that each draw the single accent filetto, padded by the
 * medium spacing.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

val singleFilettoAccentFirst: @Composable (() -> Unit) = {
        CorriereSingleFilettoAccent(
            modifier = Modifier.padding(Spacing.md),
        )
    }

/**
 * Passes exactly the same arguments as the first lambda, so the two calls do not differ.
 */
val singleFilettoAccentSecond: @Composable (() -> Unit) = {
        CorriereSingleFilettoAccent(
            modifier = Modifier.padding(Spacing.md),
        )
    }
