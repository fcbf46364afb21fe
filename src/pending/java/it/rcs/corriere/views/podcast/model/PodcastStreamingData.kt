/*
 * Holds a podcast's streaming type and an optional iframe string as one immutable,
 * Java-serializable value.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

data class PodcastStreamingData(
    val streamingType: PodcastStreamingType,
    val iframe: String?,
) : Serializable
