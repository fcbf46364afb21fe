package it.rcs.corriere.core.domain.piano.model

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
