/*
 * A one-argument function over captured callbacks and an entry, forwarding both plus its String to
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda21(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The cast to String fails on null or other types.
        return AudioFeedEntryRendererKt.`renderChapterList$lambda$10$lambda$5$lambda$4$lambda$3$lambda$2`(callbacks, entry, value as String)
    }
}
