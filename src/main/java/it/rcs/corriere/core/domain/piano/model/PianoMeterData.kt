/*
 * Four integer view counters held as one value; the constructor does not check how they relate.
 */
package it.rcs.corriere.core.domain.piano.model

data class PianoMeterData(
    val views: Int,
    val viewsLeft: Int,
    val maxViews: Int,
    val totalViews: Int,
)
