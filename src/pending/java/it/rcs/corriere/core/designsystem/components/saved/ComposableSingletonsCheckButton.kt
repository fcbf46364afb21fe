/*
 * Keeps two identical composable lambdas that each draw a CheckButton, setting only its checked
 * content description to the Italian word "Salvato".
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composable

internal val lambda727299536: @Composable () -> Unit = {
    CheckButton(
        checkedContentDescription = "Salvato",
    )

}

internal val lambda1834792010: @Composable () -> Unit = {
    CheckButton(
        checkedContentDescription = "Salvato",
    )

}
