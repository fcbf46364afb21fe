package it.rcs.corriere.core.piano.composer

import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables

private const val TAG = "PianoCVBuilder"

/**
 * Keys are sent exactly as written, so the camelCase ones and "payd_price" must not be renamed to
 * match the field names.
 */
object CustomVariablesBuilder {

    /**
     * buildMap keeps insertion order, so entries iterate in the order of the puts below.
     */
    fun build(variables: PianoCustomVariables): Map<String, String> = buildMap {
        putIfApplicable("user_is_logged_in", variables.userIsLoggedIn)
        putIfApplicable("app_support_upselling", variables.appSupportUpselling)
        putIfApplicable("device_type", variables.deviceType)
        putIfApplicable("catalog_type", variables.catalogType)
        putIfApplicable("app_id", variables.appId)
        putIfApplicable("build_id", variables.buildId)
        putIfApplicable("app_version", variables.appVersion)
        putIfApplicable("store_type", variables.storeType)
        putIfApplicable("is_country_supported", variables.isCountrySupported)
        putIfApplicable("product_type", variables.productType)
        putIfApplicable("product_giochi", variables.productGiochi)
        putIfApplicable("product_lettura", variables.productLettura)
        putIfApplicable("product_digita", variables.productDigita)
        putIfApplicable("can_access", variables.canAccess)
        putIfApplicable("access_model", variables.accessModel)
        putIfApplicable("access_model_category", variables.accessModelCategory)
        putIfApplicable("access_forbidden_code", variables.accessForbiddenCode)
        putIfApplicable("device_access_limit", variables.deviceAccessLimit)
        putIfApplicable("credit_card_status", variables.creditCardStatus)
        putIfApplicable("recursion_status", variables.recursionStatus)
        putIfApplicable("days_from_activation", variables.daysFromActivation)
        putIfApplicable("days_from_deactivation", variables.daysFromDeactivation)
        putIfApplicable("days_from_expiration", variables.daysFromExpiration)
        putIfApplicable("days_left", variables.daysLeft)
        putIfApplicable("product_length", variables.productLength)
        putIfApplicable("payd_price", variables.paidPrice)
        putIfApplicable("next_price", variables.nextPrice)
        putIfApplicable("isOfferQueued", variables.isOfferQueued)
        putIfApplicable("paymentMethod", variables.paymentMethod)
        putIfApplicable("sfdcofferid", variables.sfdcOfferId)
        putIfApplicable("digital_category", variables.digitalCategory)
        putIfApplicable("grace_period", variables.gracePeriod)
        putIfApplicable("prv_tracking", variables.prvTracking)
        putIfApplicable("ok_gruppo", variables.okGruppo)
        putIfApplicable("signed_up_club", variables.signedUpClub)
        putIfApplicable("section", variables.section)
        putIfApplicable("type", variables.pageType)
        putIfApplicable("subsection", variables.subSection)
        putIfApplicable("is_homepage", variables.isHomepage)
        // Extra piano.variables param
        putIfApplicable("extraPianoParam", variables.extraPianoParam)
        // Extension point — merged last so callers can override well-known keys if needed
        for ((key, value) in variables.additionalVariables) {
            // A later put replaces an earlier one with the same key. An empty additional value is
            // skipped, though, so it never clears a fixed key.
            putIfApplicable(key, value)
        }
    }

    /**
     * Puts [key] into this map only when [rawValue] is not empty.
     */
    private fun MutableMap<String, String>.putIfApplicable(key: String, rawValue: String) {
        // Only a truly empty string is left out. A whitespace-only value such as " " is still
        // sent.
        if (rawValue.isNotEmpty()) {
            this[key] = rawValue
        }
    }

}
