/*
 * Holds the string keys under which variables are published to Piano Composer, grouped by topic as
 * compile-time constants so callers share one spelling with the templates. `ALL` gathers every
 * key, and `setOf` keeps insertion order and drops duplicate values. So two constants with the
 * same string would silently shrink it, and each new key needs a distinct value plus its own entry
 * in `ALL`.
 */
package it.rcs.corriere.core.piano.composer

/**
 * Keys of the variables published to Piano Composer. These names are what the Piano templates
 * read, so they must match the templates byte for byte.
 */
internal object VariableKey {

    // — access & session ————————————————————————————————————————————————————————
    const val USER_IS_LOGGED_IN = "user_is_logged_in"
    const val APP_SUPPORT_UPSELLING = "app_support_upselling"

    // — build & device ——————————————————————————————————————————————————————————
    const val DEVICE_TYPE = "device_type"
    const val CATALOG_TYPE = "catalog_type"
    const val APP_ID = "app_id"
    const val BUILD_ID = "build_id"
    const val APP_VERSION = "app_version"
    const val STORE_TYPE = "store_type"
    const val IS_COUNTRY_SUPPORTED = "is_country_supported"

    // — product ———————————————————————————————————————————————————————————————————
    const val PRODUCT_TYPE = "product_type"
    const val PRODUCT_GIOCHI = "product_giochi"
    const val PRODUCT_LETTURA = "product_lettura"
    const val PRODUCT_DIGITA = "product_digita"

    // — access state ————————————————————————————————————————————————————————————————
    const val CAN_ACCESS = "can_access"
    const val ACCESS_MODEL = "access_model"
    const val ACCESS_MODEL_CATEGORY = "access_model_category"
    const val ACCESS_FORBIDDEN_CODE = "access_forbidden_code"
    const val DEVICE_ACCESS_LIMIT = "device_access_limit"
    const val CREDIT_CARD_STATUS = "credit_card_status"
    const val RECURSION_STATUS = "recursion_status"
    const val DAYS_FROM_ACTIVATION = "days_from_activation"
    const val DAYS_FROM_DEACTIVATION = "days_from_deactivation"
    const val DAYS_FROM_EXPIRATION = "days_from_expiration"
    const val DAYS_LEFT = "days_left"

    // — offer & billing ———————————————————————————————————————————————————————————
    const val PRODUCT_LENGTH = "product_length"
    const val PAYD_PRICE = "payd_price"
    const val NEXT_PRICE = "next_price"
    /**
     * Unlike the snake_case keys around it, this value and the next are camelCase, and their exact
     * casing must be kept because templates compare the string as written.
     */
    const val IS_OFFER_QUEUED = "isOfferQueued"
    const val PAYMENT_METHOD = "paymentMethod"
    /**
     * This value is all lowercase with no separator between words, so it cannot be derived from
     * the constant name by a naming rule.
     */
    const val SFDC_OFFER_ID = "sfdcofferid"
    const val DIGITAL_CATEGORY = "digital_category"
    const val GRACE_PERIOD = "grace_period"

    // — campaign & club —————————————————————————————————————————————————————————
    const val PRV_TRACKING = "prv_tracking"
    const val OK_GRUPPO = "ok_gruppo"
    const val SIGNED_UP_CLUB = "signed_up_club"

    // — page ——————————————————————————————————————————————————————————————————————————
    const val SECTION = "section"
    const val SUBSECTION = "subsection"
    /**
     * The constant name and its value differ: the value published is plain "type", not
     * "page_type", so search for the value when tracing template use.
     */
    const val PAGE_TYPE = "type"
    const val IS_HOMEPAGE = "is_homepage"
    /**
     * This value is camelCase like the offer keys above, while its neighbours in the page group
     * use snake_case.
     */
    const val EXTRA_PIANO_PARAM = "extraPianoParam"

    /**
     * Every key above, in publication order.
     */
    val ALL: Set<String> = setOf(
        USER_IS_LOGGED_IN, APP_SUPPORT_UPSELLING,
        DEVICE_TYPE, CATALOG_TYPE, APP_ID, BUILD_ID, APP_VERSION, STORE_TYPE, IS_COUNTRY_SUPPORTED,
        PRODUCT_TYPE, PRODUCT_GIOCHI, PRODUCT_LETTURA, PRODUCT_DIGITA,
        CAN_ACCESS, ACCESS_MODEL, ACCESS_MODEL_CATEGORY, ACCESS_FORBIDDEN_CODE, DEVICE_ACCESS_LIMIT, CREDIT_CARD_STATUS, RECURSION_STATUS,
        DAYS_FROM_ACTIVATION, DAYS_FROM_DEACTIVATION, DAYS_FROM_EXPIRATION, DAYS_LEFT,
        PRODUCT_LENGTH, PAYD_PRICE, NEXT_PRICE, IS_OFFER_QUEUED, PAYMENT_METHOD, SFDC_OFFER_ID, DIGITAL_CATEGORY, GRACE_PERIOD,
        PRV_TRACKING, OK_GRUPPO, SIGNED_UP_CLUB,
        SECTION, PAGE_TYPE, SUBSECTION, IS_HOMEPAGE,
        EXTRA_PIANO_PARAM,
    )
}
