package it.rcs.corriere.core.data.audio.audiosearch.recent.repository

/**
 * Log tag for this repository; at 21 characters it stays under Android's 23-character tag limit.
 */
private const val TAG = "RecentAudioSearchRepo"
