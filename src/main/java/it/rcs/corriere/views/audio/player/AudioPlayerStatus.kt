package it.rcs.corriere.views.audio.player

/**
 * The state of the audio player.
 */
enum class AudioPlayerStatus { IDLE, PLAYING, PAUSED, STOPPED }
