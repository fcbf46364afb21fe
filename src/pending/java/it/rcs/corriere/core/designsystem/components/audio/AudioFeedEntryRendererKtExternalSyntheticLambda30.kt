/*
 * Keeps callbacks and an entry. Each call hands them and its String argument to
 * AudioFeedEntryRendererKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda30(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // A null or non-String value makes this cast throw.
        return AudioFeedEntryRendererKt.`renderLiveSeries$lambda$84$lambda$74$lambda$64$lambda$63$lambda$62`(callbacks, entry, value as String)
    }
}
