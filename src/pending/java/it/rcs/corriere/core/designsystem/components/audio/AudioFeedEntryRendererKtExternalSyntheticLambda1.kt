/*
 * A no-argument function that captures callbacks and a header. Each invocation passes both to
 * AudioFeedEntryRendererKt and returns that call's result.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda1(
    val callbacks: AudioFeedItemCallbacks,
    val header: AudioFeedEntry.Header
) : Function0<Any?> {

    override fun invoke(): Any? {
        return AudioFeedEntryRendererKt.`renderHeaderLineStorm$lambda$29$lambda$19$lambda$18`(callbacks, header)
    }
}
