/*
 * Names two media session events: resetting the player and moving to the next episode.
 */
package it.rcs.corriere.views.podcast.utils

enum class MediaSessionEvent {
    RESET_PLAYER,
    NAVIGATE_NEXT_EPISODE
}
