package it.rcs.corriere.piano

/**
 * File-private, so it does not clash with the resolver's TAG in this package.
 */
private const val TAG = "PianoShowcaseVM"
