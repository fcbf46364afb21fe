/*
 * Holds an entry, callbacks and an Int, and calls `RenderEntry$lambda$32` with them whenever it is
 * invoked with a Composer and an Int.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda27(
    val entry: AudioFeedEntry,
    val callbacks: AudioFeedItemCallbacks,
    val changed: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        // Each argument is cast, so a null or mismatched type throws before rendering.
        return AudioFeedEntryRendererKt.`RenderEntry$lambda$32`(entry, callbacks, changed, composer as Composer, changedFlags as Int)
    }
}
