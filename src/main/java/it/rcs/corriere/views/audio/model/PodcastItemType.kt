package it.rcs.corriere.views.audio.model

/**
 * Whether an item is a single podcast or a series; the names are the "type" values of the podcast JSON.
 */
enum class PodcastItemType {
    PODCAST,
    SERIE,
    NONE
}
