package it.rcs.corriere.views.audio.model

/**
 * The icon shown on a podcast item; the names are the "icon_type" values of the podcast JSON.
 */
enum class PodcastIconType {
    HEADPHONES,
    BARS,
    NONE
}
