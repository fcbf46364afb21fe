/*
 * A one-argument function that keeps callbacks and an entry and forwards them with a String to
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda18(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Null or a non-String argument makes this cast throw.
        return AudioFeedEntryRendererKt.`renderMostReadGrid$lambda$61$lambda$53$lambda$35$lambda$34$lambda$33`(callbacks, entry, value as String)
    }
}
