/*
 * Holds the field names that inbound payloads may carry. JSON object lookups are case-sensitive,
 * so each value must match the page's key exactly, including its casing.
 */
package it.rcs.corriere.core.common.webview.bridge

/**
 * Keys used inside an event payload dictionary.
 */
private object PayloadKey {
    const val URL              = "url"
    const val ID               = "id"
    /**
     * This key is snake_case, while the other multi-word keys here are camelCase.
     */
    const val OFFER_TAB_ID     = "offer_tab_id"
    const val PRODUCT_ID       = "productId"
    const val IS_UPSELLING     = "isUpselling"
    const val IS_SERIES        = "isSeries"
    const val UUID             = "uuid"
    const val TITLE            = "title"
    const val NAME             = "name"
    const val AUTHOR           = "author"
    const val DTISSUE          = "dtissue"
    const val LINK             = "link"
    const val DESCRIPTION      = "description"
    const val DATE             = "date"
    const val ORIGIN           = "origin"
    const val QUESTION         = "question"
    /**
     * Its value is read as a boolean rather than as text.
     */
    const val REVOKE_CONSENT   = "revokeConsent"
    const val PHONE_NUMBER     = "phoneNumber"
    const val SUPPORT_EMAIL    = "supportEmail"
    const val CONTENT          = "content"
}
