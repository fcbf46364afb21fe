package it.rcs.corriere.views.audio.model

/**
 * The service that streams a podcast; the names are the upper-cased "type" of its streaming data.
 */
enum class PodcastStreamingType {
    SPREAKER,
    MEGAPHONE,
    NONE;
}
