/*
 * Fixed screen-name strings handed to screen-view tracking as view names.
 */
package it.rcs.corriere.core.common.tracking

object BlueshiftScreenName {
    const val LOGIN = "Login"
    const val REGISTRATION = "Registrati"
    const val SETTINGS = "Impostazioni"
    const val SUBSCRIPTION = "Abbonati"
}
