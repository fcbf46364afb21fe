/*
 * Tags that tests use to find a single podcast card and its audio and bookmark buttons.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object SinglePodcastTestTags {
    const val Root = "single-podcast-card"
    const val AudioButton = "single-podcast-card-audio"
    const val BookmarkButton = "single-podcast-card-bookmark"
}
