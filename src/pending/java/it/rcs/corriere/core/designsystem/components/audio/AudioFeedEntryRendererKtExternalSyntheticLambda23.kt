/*
 * Keeps callbacks and an entry and, when called with a String, passes all three to
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda23(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // A null or non-String argument throws here.
        return AudioFeedEntryRendererKt.`renderPersonalization$lambda$115$lambda$114`(callbacks, entry, value as String)
    }
}
