/*
 * Keeps two identical composable lambdas that each draw an AddCollectionButton with an empty click
 * handler, so tapping it does nothing.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composable

internal val lambda1926057598: @Composable () -> Unit = {
    AddCollectionButton(
        onClick = {},
    )

}

internal val lambda86014314: @Composable () -> Unit = {
    AddCollectionButton(
        onClick = {},
    )

}
