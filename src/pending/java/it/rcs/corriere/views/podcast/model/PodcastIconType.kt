/*
 * Icon kinds for podcast views, where NONE means no icon.
 */
package it.rcs.corriere.views.podcast.model

enum class PodcastIconType {
    HEADPHONES,
    BARS,
    NONE
}
