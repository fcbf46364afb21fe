/*
 * Holds a failure's message, or its toString when the message is null.
 */
package it.rcs.corriere.core.piano.giochipopup

data class GiochiPianoPopupError(val reason: String)
