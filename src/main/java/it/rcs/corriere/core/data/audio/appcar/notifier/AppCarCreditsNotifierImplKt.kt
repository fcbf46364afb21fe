package it.rcs.corriere.core.data.audio.appcar.notifier

/**
 * Log tag for the notifier code in this package.
 */
internal const val TAG = "AppCarCreditsNotifier"

/**
 * Fixed values written into every signal's meta block.
 */
internal const val META_PLATFORM = "android"

internal const val META_CHANNEL = "app"
