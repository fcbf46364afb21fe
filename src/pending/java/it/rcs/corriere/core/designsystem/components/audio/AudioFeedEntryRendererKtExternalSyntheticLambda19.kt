/*
 * Keeps callbacks and an entry. Invoking it with a String calls a function in
 * AudioFeedEntryRendererKt with all three values.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda19(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The argument must be a non-null String, or the cast throws.
        return AudioFeedEntryRendererKt.`renderTrendingRow$lambda$109$lambda$104$lambda$103$lambda$102`(callbacks, entry, value as String)
    }
}
