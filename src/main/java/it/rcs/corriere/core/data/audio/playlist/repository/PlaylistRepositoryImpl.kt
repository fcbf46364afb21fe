package it.rcs.corriere.core.data.audio.playlist.repository

/**
 * Log tag for playlist repository messages.
 */
private const val TAG = "Playlist"
