/*
 * Streaming providers a podcast can come from, or NONE.
 */
package it.rcs.corriere.views.podcast.model

enum class PodcastStreamingType {
    SPREAKER,
    MEGAPHONE,
    NONE;
}
