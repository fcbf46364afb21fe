/*
 * Captures callbacks and an entry and forwards both, with the String passed in, to
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda29(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The cast to String throws if the argument is null or of another type.
        return AudioFeedEntryRendererKt.`renderMostReadGrid$lambda$61$lambda$53$lambda$47$lambda$46$lambda$45`(callbacks, entry, value as String)
    }
}
