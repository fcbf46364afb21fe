/*
 * Lists every input the Piano showcase screen accepts, covering setup, retry, purchase, popup
 * dismissal, navigation and colour reporting; Initialize's defaults let it be sent with no
 * arguments.
 */
package it.rcs.corriere.piano

import android.app.Activity

/**
 * Inputs of the Piano showcase screen.
 */
sealed interface PianoShowcaseEvent {
    data class Initialize(
        val tag: String = "vetrina",
        val catalogType: String = "appnews",
        val extraPianoParam: String? = null,
        val creditCustomVariables: Map<String, String> = emptyMap()
    ) : PianoShowcaseEvent

    data object RetryClicked : PianoShowcaseEvent

    /**
     * Carries the Activity from which the purchase is launched.
     */
    data class StartPurchase(
        val activity: Activity,
        val productId: String,
        val isChangeOffer: Boolean = false
    ) : PianoShowcaseEvent

    data object DismissPurchasePopup : PianoShowcaseEvent

    data object BackClicked : PianoShowcaseEvent

    data object ScreenReopened : PianoShowcaseEvent

    data object PurchaseLaunchAcknowledged : PianoShowcaseEvent

    /**
     * The colour arrives as a packed ARGB value stored in a Long.
     */
    data class BackgroundColorExtracted(val argb: Long) : PianoShowcaseEvent
}
