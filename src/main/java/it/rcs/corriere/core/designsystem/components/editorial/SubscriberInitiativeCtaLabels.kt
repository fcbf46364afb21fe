/*
 * Fixed call-to-action label strings, private to this file because the object is private.
 */
package it.rcs.corriere.core.designsystem.components.editorial

private object SubscriberInitiativeCtaLabels {
    const val SCOPRI = "Scopri"
    const val ISCRIVITI = "Iscriviti"
    const val LEGGI = "Leggi"
}
