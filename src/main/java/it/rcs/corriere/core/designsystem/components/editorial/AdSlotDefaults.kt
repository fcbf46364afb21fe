package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defaults condivisi del componente [AdSlot].
 *
 * @property DefaultWidth larghezza predefinita (300 dp).
 * @property DefaultHeight altezza predefinita (600 dp).
 */
object AdSlotDefaults {
    /**
     * AdSlot does not read these; the size it passes comes from the model.
     */
    val DefaultWidth: Dp = 300.dp
    val DefaultHeight: Dp = 600.dp
}
