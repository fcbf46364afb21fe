/*
 * Four states of the podcast player, from IDLE through STOPPED.
 */
package it.rcs.corriere.views.podcast.utils

enum class PodcastPlayerStatus { IDLE, PLAYING, PAUSED, STOPPED }
