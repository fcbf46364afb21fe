/*
 * Closed set of actions a Piano template can request, some carrying a link, tag or purchase
 * details. The isPromoCta extension splits them into two groups with an exhaustive when that has
 * no else branch. Adding a subtype therefore stops compilation until it is placed in one of the
 * groups.
 */
package it.rcs.corriere.core.domain.piano.model

sealed interface PianoTemplateAction {
    data object Close : PianoTemplateAction
    data object Register : PianoTemplateAction
    data object Login : PianoTemplateAction
    /**
     * Only productId is required; isChangeOffer defaults to false and metadata to an empty map.
     */
    data class StartPurchase(
        val productId: String,
        val isChangeOffer: Boolean = false,
        val metadata: Map<String, String> = emptyMap(),
    ) : PianoTemplateAction
    data class OpenLink(val url: String) : PianoTemplateAction
    data class OpenExternalLink(val url: String) : PianoTemplateAction
    /**
     * The tag may be null, and so may the url of RenewCreditCard.
     */
    data class Upselling(val tag: String?) : PianoTemplateAction
    data object CalendarioAvvento : PianoTemplateAction
    data class RenewCreditCard(val url: String?) : PianoTemplateAction
    data class ShowVetrina(val tag: String?) : PianoTemplateAction
    /**
     * Keeps only the event name, with no event data.
     */
    data class Unknown(val eventName: String) : PianoTemplateAction
}

/**
 * Whether this CTA routes the user into a promo flow (login, registration,
 * purchase, upsell, links). Close and Unknown are not promo CTAs.
 */
fun PianoTemplateAction.isPromoCta(): Boolean =
    when (this) {
        is PianoTemplateAction.Login,
        is PianoTemplateAction.Register,
        is PianoTemplateAction.ShowVetrina,
        is PianoTemplateAction.Upselling,
        is PianoTemplateAction.OpenLink,
        is PianoTemplateAction.OpenExternalLink,
        is PianoTemplateAction.StartPurchase,
        is PianoTemplateAction.RenewCreditCard,
        is PianoTemplateAction.CalendarioAvvento -> true
        is PianoTemplateAction.Close,
        is PianoTemplateAction.Unknown -> false
    }
