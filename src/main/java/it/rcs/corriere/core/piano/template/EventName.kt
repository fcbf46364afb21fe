/*
 * Holds the exact, case-sensitive strings that DefaultPianoTemplateActionParser matches in its
 * when; several names are aliases that share one action, and any name not listed becomes Unknown.
 */
package it.rcs.corriere.core.piano.template

/**
 * Piano template event names dispatched by [DefaultPianoTemplateActionParser].
 */
internal object EventName {
    const val REGISTRATI = "registrati"
    const val REGISTRATI_LOGIN = "registrati-login"
    const val UPSELLING_VETRINA = "upselling-vetrina"
    const val CROSSSELLING_VETRINA = "crossselling-vetrina"
    const val VETRINA_UPSELLING = "vetrina-upselling"
    /**
     * Builds StartPurchase with isChangeOffer true, while the vetrina and wall abbonati names
     * below pass false.
     */
    const val UPSELLING_ABBONATI = "upselling-abbonati"
    const val MANINE_VETRINA = "manine-vetrina"
    const val RIATTIVAZIONE_VETRINA = "riattivazione-vetrina"
    /**
     * The underscore and dash spellings both map to RenewCreditCard.
     */
    const val RENEW_CC = "renew_cc"
    const val RENEW_CC_DASH = "renew-cc"
    /**
     * Yields ShowVetrina only when the tag passes PianoTagValidator, otherwise Unknown carrying
     * this name.
     */
    const val APRI_TAG_VETRINA = "apri-tag-vetrina"
    const val APRI_LINK_ESTERNO = "apri-link-esterno"
    const val CODEOFFER_ABBONATI = "codeoffer-abbonati"
    const val OPEN_ARTICLE = "open-article"
    const val APRI_LINK_INTERNO = "apri-link-interno"
    const val APRI_CALENDARIO_AVVENTO = "apri-calendario-avvento"
    const val VETRINA_LOGIN = "vetrina-login"
    const val WALL_LOGIN = "wall-login"
    const val MANINE_LOGIN = "manine-login"
    const val VETRINA_ABBONATI = "vetrina-abbonati"
    const val WALL_ABBONATI = "wall-abbonati"
    const val CLOSE = "close"
}
