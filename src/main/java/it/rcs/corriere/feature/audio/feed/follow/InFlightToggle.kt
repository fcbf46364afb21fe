package it.rcs.corriere.feature.audio.feed.follow

/**
 * Una toggle in volo: il desired [follow] e il titolo della serie per il feedback.
 * Identita `===` di questa istanza e il token che fa valere l'ownership nel `release`.
 *
 * @param seriesTitle Titolo della serie, `null` se assente.
 */
internal class InFlightToggle(val follow: Boolean, val seriesTitle: String?)
