/*
 * Turns audio feed entries and remote queue requests into PlayAudioRequest variants for the
 * player. Both paths convert the tracking context with toLeafTrackingContext and copy its
 * isAutoplay flag into suppressInitialStartFeedback.
 */
package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.feature.audio.feed.AudioPlayTrackingContext
import it.rcs.corriere.feature.audio.feed.AudioRemoteQueuePlayRequest
import it.rcs.corriere.shell.toLeafTrackingContext

/** Builds player requests, mapping the tracking context to the leaf tracking context. */
fun audioFeedEntryPlayRequest(
  entry: AudioFeedEntry,
  startEpisodeId: String?,
  tracking: AudioPlayTrackingContext,
): PlayAudioRequest.FromAudioFeedEntry =
  PlayAudioRequest.FromAudioFeedEntry(
    entry = entry,
    startEpisodeId = startEpisodeId,
    tracking = tracking.toLeafTrackingContext(),
    suppressInitialStartFeedback = tracking.isAutoplay,
  )

/**
 * Passes the request's source, start episode, start JSON URL and fallback through unchanged; only
 * the tracking context is converted.
 */
fun remoteQueuePlayRequest(request: AudioRemoteQueuePlayRequest): PlayAudioRequest.FromRemoteQueue =
  PlayAudioRequest.FromRemoteQueue(
    source = request.source,
    startEpisodeId = request.startEpisodeId,
    startJsonUrl = request.startJsonUrl,
    fallback = request.fallback,
    tracking = request.tracking.toLeafTrackingContext(),
    suppressInitialStartFeedback = request.tracking.isAutoplay,
  )
