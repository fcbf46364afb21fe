/*
 * Holds an audio feed entry, its callbacks, a Modifier and two Int values, and replays all five
 * into AudioFeedEntryRendererKt each time it is invoked with a Composer and an Int.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda0(
    val entry: AudioFeedEntry,
    val callbacks: AudioFeedItemCallbacks,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        // Both arguments are cast, so a null or wrongly typed one throws here.
        return AudioFeedEntryRendererKt.`AudioFeedEntryRenderer$lambda$1`(entry, callbacks, modifier, changed, defaults, composer as Composer, changedFlags as Int)
    }
}
