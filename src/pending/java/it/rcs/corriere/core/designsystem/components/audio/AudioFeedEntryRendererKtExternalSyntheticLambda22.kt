/*
 * A no-argument function that keeps callbacks and a podcast header and passes both to
 * `renderHeaderPodcast$lambda$111$lambda$110` on each invocation.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda22(
    val callbacks: AudioFeedItemCallbacks,
    val header: AudioFeedEntry.PodcastHeader
) : Function0<Any?> {

    override fun invoke(): Any? {
        return AudioFeedEntryRendererKt.`renderHeaderPodcast$lambda$111$lambda$110`(callbacks, header)
    }
}
