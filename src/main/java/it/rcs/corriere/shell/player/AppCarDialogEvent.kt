/*
 * Inputs the car dialog reacts to: the app returning to the foreground, button clicks on its promo
 * and success states, and the dismissal of those states.
 */
package it.rcs.corriere.shell.player

sealed interface AppCarDialogEvent {
    data object ForegroundReturned : AppCarDialogEvent
    data object LoginClicked : AppCarDialogEvent
    data object RegisterClicked : AppCarDialogEvent
    data object SuccessLoginClicked : AppCarDialogEvent
    data object PromoDismissed : AppCarDialogEvent
    data object RemindLaterClicked : AppCarDialogEvent
    data object SuccessDismissed : AppCarDialogEvent
}
