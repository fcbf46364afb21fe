/*
 * Binds a Boolean, a CircularControlSize, an ImageVector and a String, and each call passes them
 * with the composer and flags to CircularControlLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

class CorriereExpandedPlayerLambda33(
    val flag: Boolean,
    val size: CircularControlSize,
    val vector: ImageVector,
    val text: String,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        CircularControlLambda0(flag, size, vector, text, composer, changed)
    }
}
