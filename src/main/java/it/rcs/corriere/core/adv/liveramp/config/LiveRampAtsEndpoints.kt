package it.rcs.corriere.core.adv.liveramp.config

/**
 * API constants for the LiveRamp ATS envelope endpoints: base URL, paths,
 * header names and query parameter names.
 */
internal object LiveRampAtsEndpoints {

    /**
     * Paths below are appended to this base, which has no trailing slash, so each path starts with
     * "/".
     */
    const val BASE_URL: String = "https://api.rlcdn.com"

    /** Path used for a fresh envelope fetch. */
    const val ENVELOPE_PATH: String = "/api/identity/v2/envelope"

    /** Path used when refreshing an existing envelope. */
    const val REFRESH_PATH: String = "/api/identity/v2/envelope/refresh"

    const val HEADER_ORIGIN: String = "Origin"
    const val HEADER_ACCEPT: String = "Accept"
    const val ACCEPT_JSON: String = "application/json"

    /**
     * Short wire names for query keys; the numeric constants below are the values sent under ct,
     * atype and it.
     */
    const val QUERY_PLACEMENT_ID: String = "pid"
    const val QUERY_CONSENT_TYPE: String = "ct"
    const val QUERY_CONSENT_VALUE: String = "cv"
    const val QUERY_AUTH_TYPE: String = "atype"
    const val QUERY_IDENTIFIER_TYPE: String = "it"
    const val QUERY_IDENTIFIER_VALUE: String = "iv"

    /** ct value for "TCFv2". */
    const val CONSENT_TYPE_TCF_V2: Int = 4

    /** atype value for "PublisherAuthenticated". */
    const val AUTH_TYPE_PUBLISHER_AUTHENTICATED: Int = 2

    /** it value for "Envelope". */
    const val IDENTIFIER_TYPE_ENVELOPE: Int = 19

    /** it value for "SHA256Email". */
    const val IDENTIFIER_TYPE_SHA256_EMAIL: Int = 4
}
