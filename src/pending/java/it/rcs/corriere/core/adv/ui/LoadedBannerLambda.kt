/*
 * Composable function object holding a loaded banner's handle, size, modifier, event callback and
 * display flags, plus two stored int values.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.domain.adv.config.AdvSize

class LoadedBannerLambda(
    val handle: DisplayAdHandle,
    val size: AdvSize,
    val modifier: Modifier,
    val onEvent: Function1<*, *>,
    val visible: Boolean,
    val fullWidth: Boolean,
    val changed: Int,
    val default: Int,
) : (Composer, Int) -> Any? {
    /**
     * Each call passes all stored values, then the caller's composer and flags, to
     * `LoadedBanner$lambda$4` in a fixed order.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? =
        `LoadedBanner$lambda$4`(
            handle,
            size,
            modifier,
            onEvent,
            visible,
            fullWidth,
            changed,
            default,
            composer,
            changedFlags,
        )
}
