package it.rcs.corriere.piano

import it.rcs.corriere.core.billing.model.PurchasePopup

/**
 * State for [PianoShowcaseScreen].
 *
 * @property requestedTag The original entry-point tag, before the games-upselling resolver may rewrite
 * [tag]. Kept verbatim (e.g. `"vetrina"`); see [PianoShowcaseTagResolver].
 * @property tag The showcase tag returned by [PianoShowcaseTagResolver.resolve]; may be a
 * variant such as `"vetrina-upselling"` for eligible readers.
 * @property catalogType The showcase catalog type: `"appnews"` by default, `"appcorrieregiochi"`
 * for Corriere Games.
 * @property extraPianoParam Optional extra Piano parameter, or null to omit it.
 * @property creditCustomVariables Custom variables sent to Piano; empty by default.
 */
data class PianoShowcaseState(
    val requestedTag: String = "vetrina",
    val tag: String = "vetrina",
    val catalogType: String = "appnews",
    val extraPianoParam: String? = null,
    val creditCustomVariables: Map<String, String> = emptyMap(),
    val isLoading: Boolean = true,
    val templateUrl: String? = null,
    val isTemplateReady: Boolean = false,
    val error: String? = null,
    /** Piano template background color as ARGB. */
    val backgroundColorArgb: Long? = null,
    /** True while a showcase purchase is in progress. */
    val isPurchaseInProgress: Boolean = false,
    /** Product id of the purchase awaiting completion. */
    val pendingPurchaseProductId: String? = null,
    /** True when [pendingPurchaseProductId] is a change offer. */
    val pendingPurchaseIsChangeOffer: Boolean = false,
    /**
     * Guided-purchase pop-up raised by a tapped showcase CTA, or null when none is shown.
     */
    val activePurchasePopup: PurchasePopup? = null,
)
