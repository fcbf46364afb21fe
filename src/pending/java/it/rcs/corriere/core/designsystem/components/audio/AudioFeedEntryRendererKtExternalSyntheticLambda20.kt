/*
 * Captures callbacks and an entry, and forwards them with a String argument to a function in
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda20(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Null or non-String input throws at the cast.
        return AudioFeedEntryRendererKt.`PodcastFeedCard$lambda$93$lambda$92$lambda$91$lambda$90`(callbacks, entry, value as String)
    }
}
