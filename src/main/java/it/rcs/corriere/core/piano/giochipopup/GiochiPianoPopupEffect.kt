/*
 * One-shot effects emitted by the popup ViewModel; each CTA effect is emitted right after a Close,
 * and StartPurchase is re-checked through onPurchaseEffectConsumed.
 */
package it.rcs.corriere.core.piano.giochipopup

import it.rcs.corriere.core.piano.template.BasePianoEffect

sealed interface GiochiPianoPopupEffect : BasePianoEffect {
    data object Close : GiochiPianoPopupEffect
    data object OpenStandaloneAuth : GiochiPianoPopupEffect
    data class OpenVetrina(val tag: String) : GiochiPianoPopupEffect
    data class OpenInternalLink(val url: String) : GiochiPianoPopupEffect
    data class OpenExternalLink(val url: String) : GiochiPianoPopupEffect
    /**
     * isChangeOffer is passed through unchanged from handleStartPurchase.
     */
    data class StartPurchase(val productId: String, val isChangeOffer: Boolean) : GiochiPianoPopupEffect
}
