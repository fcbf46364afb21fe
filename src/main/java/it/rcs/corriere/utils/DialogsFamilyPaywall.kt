/*
 * Holds one integer constant, value 2, for the mobile paywall dialog.
 */
package it.rcs.corriere.utils

object DialogsFamilyPaywall {
    const val MOBILE_DIALOG_PAYWALL = 2
}
