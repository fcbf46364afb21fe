/*
 * Performs the navigation each popup effect calls for; only startPurchase returns a result.
 */
package it.rcs.corriere.core.piano.giochipopup

interface GiochiPianoPopupNavigator {
    fun openStandaloneAuth()
    fun openVetrina(tag: String)
    fun openInternalLink(url: String)
    fun openExternalLink(url: String)
    fun startPurchase(productId: String, isChangeOffer: Boolean): Boolean
}
