/*
 * Two private composables render one long title through CorriereMarqueeText, fixed at 200 dp wide
 * in the bodyMedium style; only the first one passes skipAnimation.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun lambda1430792575() {
    CorriereMarqueeText(
        text = "Il caffè di Bianchi — una puntata con un titolo molto lungo che non entra",
        modifier = Modifier.width(200.dp),
        style = MaterialTheme.typography.bodyMedium,
        skipAnimation = true,
    )
}

@Composable
private fun lambda1450649301() {
    // Omits skipAnimation, so CorriereMarqueeText's default applies here instead of true.
    CorriereMarqueeText(
        text = "Il caffè di Bianchi — una puntata con un titolo molto lungo che non entra",
        modifier = Modifier.width(200.dp),
        style = MaterialTheme.typography.bodyMedium,
    )
}
