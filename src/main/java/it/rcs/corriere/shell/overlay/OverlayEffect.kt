/*
 * One-shot overlay effects; the single member requests closing all sheets.
 */
package it.rcs.corriere.shell.overlay

sealed interface OverlayEffect {

    data object ForceCloseAllSheets : OverlayEffect
}
