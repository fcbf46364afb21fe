/*
 * Enumerates screen conditions that reject the games popup, each constant carrying a readable
 * phrase in logReason for log messages.
 */
package it.rcs.corriere.shell.giochi.popup

enum class GiochiPianoPopupRejection(val logReason: String) {
    GIOCHI_TAB_NOT_SELECTED("games tab not selected"),
    DESTINATION_OVER_SHELL("a destination covers the shell"),
    NOT_ON_GIOCHI_HOME("not on the games home"),
    INTERSTITIAL_ON_SCREEN("interstitial on screen"),
    BOTTOM_SHEET_OPEN("a bottom sheet is open"),
    SHELL_DIALOG_OPEN("a shell dialog is open"),
}
