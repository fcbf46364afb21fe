/*
 * Keeps a Modifier and an Int, and when given a Composer and an Int, calls
 * `RenderSeparatorDouble$lambda$0` with all four values.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class AudioFeedEntryRendererKtExternalSyntheticLambda11(
    val modifier: Modifier,
    val changed: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        // Casting the two arguments means a null or other type throws here.
        return AudioFeedEntryRendererKt.`RenderSeparatorDouble$lambda$0`(modifier, changed, composer as Composer, changedFlags as Int)
    }
}
