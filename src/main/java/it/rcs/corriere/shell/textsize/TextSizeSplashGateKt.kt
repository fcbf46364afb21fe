package it.rcs.corriere.shell.textsize

/**
 * Bounds the text-size splash gate so a missing or stuck input can never hang cold-start.
 */
const val TEXT_SIZE_SPLASH_TIMEOUT_MS = 500L

/**
 * Log tag for the gate's timeout warning.
 */
internal const val TAG = "TextSizeSplashGate"
