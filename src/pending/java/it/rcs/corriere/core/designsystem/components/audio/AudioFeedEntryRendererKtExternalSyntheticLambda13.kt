/*
 * A one-argument function over captured callbacks and an entry. It forwards both and its String
 * argument to AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda13(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The String cast fails on null or any other type.
        return AudioFeedEntryRendererKt.`renderTopStrip$lambda$86$lambda$81$lambda$80$lambda$79`(callbacks, entry, value as String)
    }
}
