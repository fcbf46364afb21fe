/*
 * Wraps each emitted podcast follow effect in AudioFeedEffect.PodcastFollow and hands it to the
 * view model's sendEffect, one feed effect per emission.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowEffect
import kotlinx.coroutines.flow.FlowCollector

internal class PodcastFollowEffectCollector(private val viewModel: AudioFeedViewModel) :
    FlowCollector<PodcastFollowEffect> {
    override suspend fun emit(value: PodcastFollowEffect) {
        viewModel.sendEffect(AudioFeedEffect.PodcastFollow(value))
    }
}
