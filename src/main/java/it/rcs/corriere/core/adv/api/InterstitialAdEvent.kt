/*
 * Closed set of interstitial lifecycle events; because the interface is sealed, a when over them
 * can be exhaustive without an else branch.
 */
package it.rcs.corriere.core.adv.api

/** Eventi del lifecycle interstitial (full-screen modale). */
public sealed interface InterstitialAdEvent {
    public data object Loaded : InterstitialAdEvent
    public data object Shown : InterstitialAdEvent
    /**
     * Carries the error that stopped the full-screen ad from being presented.
     */
    public data class ShowFailed(val cause: Throwable) : InterstitialAdEvent
    public data object Impression : InterstitialAdEvent
    public data object Clicked : InterstitialAdEvent
    public data object Dismissed : InterstitialAdEvent
}
