package it.rcs.corriere.core.piano.leafprompt

/**
 * File-private, so other files can declare their own TAG without clashing.
 */
private const val TAG = "LeafPianoPromptVM"
