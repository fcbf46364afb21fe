/*
 * Declares the navigation actions the header banner can request, leaving implementers to handle
 * each destination.
 */
package it.rcs.corriere.core.piano.headerbanner

interface HeaderBannerNavigator {
    fun openVetrina(tag: String)
    fun openInternalWebView(url: String)
    fun startPurchase(productId: String, isChangeOffer: Boolean)
    fun openStandaloneAuth()
    fun openExternalUrl(url: String)
}
