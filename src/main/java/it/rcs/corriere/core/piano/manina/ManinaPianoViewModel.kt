package it.rcs.corriere.core.piano.manina

/**
 * File-private, so it does not clash with the TAG declared in other files of this package.
 */
private const val TAG = "ManinaPianoVM"
