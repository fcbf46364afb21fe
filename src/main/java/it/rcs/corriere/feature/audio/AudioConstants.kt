/*
 * Declares an internal string id constant for the saved-contents pill.
 */
package it.rcs.corriere.feature.audio

internal const val SAVED_CONTENTS_PILL_ID = "saved-contents"
