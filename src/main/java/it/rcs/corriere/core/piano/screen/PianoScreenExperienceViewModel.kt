package it.rcs.corriere.core.piano.screen

/**
 * Exactly 23 characters, the tag length limit older Android versions enforce.
 */
private const val TAG = "PianoScreenExperienceVM"
