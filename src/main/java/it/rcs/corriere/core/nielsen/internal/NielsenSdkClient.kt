package it.rcs.corriere.core.nielsen.internal

/**
 * Thin seam over the Nielsen App SDK, so [it.rcs.corriere.core.nielsen.NielsenServiceImpl] can be
 * exercised without the SDK. Calls may throw; the service catches and logs them.
 */
internal interface NielsenSdkClient {
    /** Creates the SDK instance with the app info keys (appid, sfcode, appname, ...). */
    fun initialize(appInfo: Map<String, String>)

    /** Sends content metadata; ignored until [initialize] has created a valid instance. */
    fun loadMetadata(metadata: Map<String, String>)

    /** The user opt-out page, or null when the SDK has none or is not initialized. */
    fun optOutUrl(): String?
}
