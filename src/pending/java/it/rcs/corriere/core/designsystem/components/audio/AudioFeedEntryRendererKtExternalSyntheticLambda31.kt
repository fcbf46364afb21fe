/*
 * A one-argument function that holds callbacks and an entry and forwards them, plus a String, to
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda31(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The argument must be a non-null String, or the cast throws.
        return AudioFeedEntryRendererKt.`renderTopStrip$lambda$86$lambda$81$lambda$71$lambda$70$lambda$69`(callbacks, entry, value as String)
    }
}
