/*
 * Composable function object that passes its placeholder, modifier and two stored ints, with the
 * caller's composer and flags, to `PlaceholderSurface$lambda$0`.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class PlaceholderSurfaceLambda(
    val placeholder: AdSlotPlaceholder,
    val modifier: Modifier,
    val changed: Int,
    val default: Int,
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changedFlags: Int): Any? =
        `PlaceholderSurface$lambda$0`(placeholder, modifier, changed, default, composer, changedFlags)
}
