/*
 * Captures callbacks and an entry. Each call passes them, plus the String it receives, to a
 * function in AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda12(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // A null or non-String argument makes the cast throw.
        return AudioFeedEntryRendererKt.`renderMostReadGrid$lambda$61$lambda$53$lambda$25$lambda$24$lambda$23`(callbacks, entry, value as String)
    }
}
