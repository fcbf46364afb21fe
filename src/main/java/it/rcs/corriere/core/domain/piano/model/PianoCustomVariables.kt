package it.rcs.corriere.core.domain.piano.model

/**
 * Modello dati per le custom variables Piano.
 */
data class PianoCustomVariables(
    // User / Auth
    val userIsLoggedIn: String = "",
    val appSupportUpselling: String = "",
    val deviceType: String = "",

    // Catalog / Store
    val catalogType: String = "",
    val appId: String = "",
    val buildId: String = "",
    val appVersion: String = "",
    val storeType: String = "",
    val isCountrySupported: String = "",

    // Product
    val productType: String = "",
    val productGiochi: String = "",
    val productLettura: String = "",
    val productDigita: String = "",

    // Access Control
    val canAccess: String = "",
    val accessModel: String = "",
    val accessModelCategory: String = "",
    val accessForbiddenCode: String = "",
    val deviceAccessLimit: String = "",

    // Subscription State
    val creditCardStatus: String = "",
    val recursionStatus: String = "",

    // Timing
    val daysFromActivation: String = "",
    val daysFromDeactivation: String = "",
    val daysFromExpiration: String = "",
    val daysLeft: String = "",
    val productLength: String = "",

    // Pricing
    val paidPrice: String = "",
    val nextPrice: String = "",

    // Offer / Payment
    val isOfferQueued: String = "",
    val paymentMethod: String = "",
    val sfdcOfferId: String = "",

    // Digital
    val digitalCategory: String = "",

    // Tracking / Misc
    val gracePeriod: String = "",
    val prvTracking: String = "",
    val okGruppo: String = "",
    val signedUpClub: String = "",

    // Page / Content
    val section: String = "",
    val pageType: String = "",
    val subSection: String = "",
    val isHomepage: String = "",

    // Extra param
    val extraPianoParam: String = "",

    // Variabili aggiuntive
    val additionalVariables: Map<String, String> = emptyMap()
) {
    /** Restituisce section, subSection e pageType, escludendo quelli vuoti */
    fun toExtraTags(): List<String> = listOfNotNull(
        section.takeIf { it.isNotBlank() },
        subSection.takeIf { it.isNotBlank() },
        pageType.takeIf { it.isNotBlank() }
    )
}
