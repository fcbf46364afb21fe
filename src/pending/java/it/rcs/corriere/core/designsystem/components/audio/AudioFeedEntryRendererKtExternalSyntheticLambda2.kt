/*
 * Holds a header, callbacks, a Modifier and an Int. Invoking it with a Composer and an Int calls
 * `RenderHeader$lambda$2` with all six values and returns its result.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda2(
    val header: AudioFeedEntry.Header,
    val callbacks: AudioFeedItemCallbacks,
    val modifier: Modifier,
    val changed: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        // Both casts throw if an argument is null or of the wrong type.
        return AudioFeedEntryRendererKt.`RenderHeader$lambda$2`(header, callbacks, modifier, changed, composer as Composer, changedFlags as Int)
    }
}
