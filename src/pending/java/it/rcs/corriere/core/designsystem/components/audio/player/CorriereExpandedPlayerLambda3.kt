/*
 * Stores an Int and, on invocation, forwards it with the composer and flags to ErrorBannerLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

import androidx.compose.runtime.Composer

class CorriereExpandedPlayerLambda3(
    val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedFlags: Int,
    ) {
        ErrorBannerLambda0(changed, composer, changedFlags)
    }
}
