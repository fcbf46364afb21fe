/*
 * Closed set of call-to-action choices: three fixed labels, plus Custom, which uses its value as
 * the label unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

sealed class SubscriberInitiativeCta(val label: String) {
    data object Iscriviti : SubscriberInitiativeCta("Iscriviti")
    data object Leggi : SubscriberInitiativeCta("Leggi")
    data object Scopri : SubscriberInitiativeCta("Scopri")
    data class Custom(val value: String) : SubscriberInitiativeCta(value)
}
