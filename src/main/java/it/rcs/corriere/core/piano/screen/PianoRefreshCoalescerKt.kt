package it.rcs.corriere.core.piano.screen

/** Ordinary runtime requests get a short trailing window to absorb local follow-ups. */
internal const val SHORT_REFRESH_WINDOW_MILLIS: Long = 150

/** Reasons that reset the surface while pending wait a little longer before firing. */
internal const val USER_STATE_REFRESH_WINDOW_MILLIS: Long = 1_000
