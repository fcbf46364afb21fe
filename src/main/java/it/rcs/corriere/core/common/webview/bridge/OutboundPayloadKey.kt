/*
 * Holds the field names used inside payloads that native code sends to the page.
 */
package it.rcs.corriere.core.common.webview.bridge

/** Keys used in outbound event payloads. */
private object OutboundPayloadKey {
    const val LOGGED      = "logged"
    const val RCS_LOGIN   = "rcslogin"
    /**
     * The Kotlin name is split by underscores, but the value is a single lowercase word.
     */
    const val RCS_DOMAIN_SESSION  = "rcsdomainsession"
    const val VA_JWT_TOKEN = "vaJwtToken"
    const val ARGOMENTI   = "argomenti"
    const val FIRME       = "firme"
    const val PRIVACY     = "privacy"
    const val EMAIL       = "email"
    const val ABB_STATUS  = "abbStatus"
    const val URL         = "url"
    const val FACTOR      = "factor"
    const val QUESTION    = "question"
}
