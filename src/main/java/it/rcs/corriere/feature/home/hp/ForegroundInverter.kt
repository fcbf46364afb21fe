/*
 * Negates the foreground flag, yielding true while the app is not foregrounded.
 */
package it.rcs.corriere.feature.home.hp

private object ForegroundInverter {
    operator fun invoke(isAppForegrounded: Boolean): Boolean = !isAppForegrounded
}
