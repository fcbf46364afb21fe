/*
 * One-shot requests from the car dialog to open the login or registration flow.
 */
package it.rcs.corriere.shell.player

sealed interface AppCarDialogEffect {
    data object OpenLogin : AppCarDialogEffect
    data object OpenRegistration : AppCarDialogEffect
}
