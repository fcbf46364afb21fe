package it.rcs.corriere.core.domain.nielsen

/**
 * Façade for the Nielsen DCR (digital content rating) tracking.
 */
interface NielsenService {

    /** One-time bootstrap. */
    fun initialize()

    /** Section is the editorial track; assetId the article's id. */
    fun trackStaticContent(section: String, assetId: String)

    /** URL for the Nielsen user opt-out. Never null. */
    fun optOutUrl(): String?
}
