package it.rcs.corriere.core.piano.giochipopup

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "GiochiPianoPopupVM"
