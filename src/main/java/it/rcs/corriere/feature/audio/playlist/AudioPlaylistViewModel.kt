package it.rcs.corriere.feature.audio.playlist

/**
 * Private top-level constant, visible only inside this file.
 */
private const val TAG: String = "AudioPlaylistVM"
