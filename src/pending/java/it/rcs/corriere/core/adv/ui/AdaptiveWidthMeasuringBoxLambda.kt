/*
 * Composable function object: its stored overlay flag, width callback, content and changed value
 * go, with the caller's composer and flags, to `AdaptiveWidthMeasuringBox$lambda$0`.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer

class AdaptiveWidthMeasuringBoxLambda(
    val showDebugOverlay: Boolean,
    val onWidth: Function1<*, *>,
    val content: Function2<*, *, *>,
    val changed: Int,
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changedFlags: Int): Any? =
        `AdaptiveWidthMeasuringBox$lambda$0`(showDebugOverlay, onWidth, content, changed, composer, changedFlags)
}
