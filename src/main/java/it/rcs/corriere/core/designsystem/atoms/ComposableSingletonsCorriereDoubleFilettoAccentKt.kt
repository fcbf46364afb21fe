/*
 * Two private composables each render CorriereDoubleFilettoAccent with identical arguments, padded
 * on every side by Spacing.md; neither takes parameters or holds state.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

@Composable
private fun lambda178994231() {
    CorriereDoubleFilettoAccent(
        modifier = Modifier.padding(Spacing.md),
    )
}

@Composable
private fun lambda982535329() {
    CorriereDoubleFilettoAccent(
        modifier = Modifier.padding(Spacing.md),
    )
}
