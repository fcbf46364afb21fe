/*
 * Two private composables render CorrierePageDots padded by Spacing.md, one with count 3 and
 * currentPage 0, the other with count 5 and currentPage 2.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

@Composable
private fun lambda190673551() {
    CorrierePageDots(
        count = 3,
        currentPage = 0,
        modifier = Modifier.padding(Spacing.md),
    )
}

@Composable
private fun lambda1364531213() {
    CorrierePageDots(
        count = 5,
        currentPage = 2,
        modifier = Modifier.padding(Spacing.md),
    )
}
