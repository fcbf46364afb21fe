/*
 * Two private composables each render CorriereOutlinedButton labelled "Registrati" with an empty
 * click handler, so a tap does nothing.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.runtime.Composable

@Composable
private fun lambda547078289() {
    CorriereOutlinedButton(
        text = "Registrati",
        onClick = {},
    )
}

@Composable
private fun lambda1393602217() {
    CorriereOutlinedButton(
        text = "Registrati",
        onClick = {},
    )
}
