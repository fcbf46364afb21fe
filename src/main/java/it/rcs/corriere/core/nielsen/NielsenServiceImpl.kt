/*
 * Adapts the Nielsen SDK client to NielsenService by turning the injected config and app metadata
 * into plain string maps. initialize sends the app-info map only when the appId is non-blank,
 * trackStaticContent sends metadata for one page, and optOutUrl queries the client. Each client
 * call sits in runCatching, so an SDK exception becomes a warning log instead of propagating.
 */
package it.rcs.corriere.core.nielsen

import android.util.Log
import it.rcs.corriere.core.domain.nielsen.NielsenService
import it.rcs.corriere.core.nielsen.internal.NielsenSdkClient

/**
 * Implementazione interna di [NielsenService]: gestisce l'init del metering e
 * l'invio dei metadati statici.
 *
 * Usa [NielsenSdkClient] e un blocco [runCatching] esplicito in ogni metodo
 * che potrebbe propagare un'eccezione dall'SDK, così gli errori vengono solo
 * loggati (fail-open).
 */
internal class NielsenServiceImpl(
    private val sdkClient: NielsenSdkClient,
    private val config: NielsenConfig,
    private val metadata: NielsenAppMetadata,
) : NielsenService {

    override fun initialize() {
        // isBlank also rejects whitespace-only ids such as "  ", so the client is never called,
        // and no later method checks whether init happened.
        if (config.appId.isBlank()) {
            Log.w(TAG, "Nielsen init skipped: blank appId (degraded mode)")
            return
        }
        runCatching { sdkClient.initialize(buildAppInfo()) }
            .onFailure { e -> Log.w(TAG, "Nielsen init failed (fail-open)", e) }
    }

    override fun trackStaticContent(section: String, assetId: String) {
        // section and assetId pass through unchecked, so blank values still reach the client, even
        // when initialize was skipped.
        val metaData = mapOf(
            MetadataKey.TYPE to Value.TYPE_STATIC,
            MetadataKey.ASSET_ID to assetId,
            MetadataKey.SECTION to section,
        )
        runCatching { sdkClient.loadMetadata(metaData) }
            .onFailure { e -> Log.w(TAG, "Nielsen loadMetadata failed (fail-open)", e) }
    }

    /**
     * Returns null both when the client throws and when the client itself yields null, so callers
     * cannot tell the two cases apart.
     */
    override fun optOutUrl(): String? =
        runCatching { sdkClient.optOutUrl() }
            .onFailure { e -> Log.w(TAG, "Nielsen optOutUrl failed (fail-open)", e) }
            .getOrNull()

    /**
     * Always holds the four fixed keys; debug builds add a fifth, nol_devDebug mapped to DEBUG.
     */
    private fun buildAppInfo(): Map<String, String> = buildMap {
        put(AppInfoKey.APP_ID, config.appId)
        put(AppInfoKey.SF_CODE, config.sfCode)
        put(AppInfoKey.APP_NAME, metadata.appName)
        put(AppInfoKey.APP_VERSION, metadata.appVersion)
        // Flag Nielsen di debug-mode: aggiunto solo sui build debug.
        if (metadata.isDebugBuild) put(AppInfoKey.NOL_DEV_DEBUG, Value.DEBUG)
    }

    private companion object {
        const val TAG = "NielsenService"
    }

    private object AppInfoKey {
        const val APP_ID = "appid"
        const val SF_CODE = "sfcode"
        const val APP_NAME = "appname"
        const val APP_VERSION = "appversion"
        const val NOL_DEV_DEBUG = "nol_devDebug"
    }

    private object MetadataKey {
        const val TYPE = "type"
        const val ASSET_ID = "assetid"
        const val SECTION = "section"
    }

    private object Value {
        const val TYPE_STATIC = "static"
        const val DEBUG = "DEBUG"
    }
}
