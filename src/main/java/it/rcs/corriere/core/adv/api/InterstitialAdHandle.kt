package it.rcs.corriere.core.adv.api

import android.app.Activity

import kotlinx.coroutines.flow.Flow

/**
 * Handle imperativo a un interstitial caricato.
 *
 * - [show] → presenta la full-screen ad sopra [activity].
 * - [events] → stream di lifecycle.
 * - [destroy] → release resources.
 */
public interface InterstitialAdHandle {
    public val events: Flow<InterstitialAdEvent>
    /**
     * An Activity is needed only at show time; the load request takes none.
     */
    public fun show(activity: Activity)
    public fun destroy()
}
