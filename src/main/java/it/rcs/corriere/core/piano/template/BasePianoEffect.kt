package it.rcs.corriere.core.piano.template

/**
 * Marker for the one-shot effects a [BasePianoSurfaceViewModel] emits.
 */
interface BasePianoEffect
