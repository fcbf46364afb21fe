package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.Dp

/**
 * Risorsa e dimensioni di un'icona bullet.
 */
internal data class BulletIconSpec(
    val res: Int,
    val width: Dp,
    val height: Dp,
)
