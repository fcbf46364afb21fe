package it.rcs.corriere.core.data.audio.appcar.observer

/**
 * Log tag for the auth invalidation observer's messages.
 */
internal const val TAG = "AppCarCredits"
