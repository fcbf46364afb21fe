/*
 * Classifies podcast content as a single podcast or a series, or NONE.
 */
package it.rcs.corriere.views.podcast.model

enum class PodcastItemType {
    PODCAST,
    SERIE,
    NONE
}
