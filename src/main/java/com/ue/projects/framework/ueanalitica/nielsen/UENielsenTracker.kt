/*
 * Wraps one Nielsen App SDK instance per tracker. init builds the app info JSON from the
 * constructor's ids and the app version, and setDebugModeEnabled affects it only when called
 * before init. Every other method forwards to the SDK and does nothing while appSdk is null.
 */
package com.ue.projects.framework.ueanalitica.nielsen

import android.content.Context
import com.nielsen.app.sdk.AppSdk
import org.json.JSONObject

/**
 * Nielsen measurement of static pages and videos through the Nielsen App SDK. Nothing is measured
 * before [init] or when the SDK rejects the app info.
 */
class UENielsenTracker(private val appId: String, private val sfCode: String) {

    private var debugModeEnabled = false
    private var appSdk: AppSdk? = null

    fun setDebugModeEnabled(enabled: Boolean) {
        debugModeEnabled = enabled
    }

    fun init(context: Context, appVersion: String) {
        val appInfo = JSONObject()
            .put("appid", appId)
            .put("sfcode", sfCode)
            .put("appversion", appVersion)
        if (debugModeEnabled) {
            appInfo.put("nol_devDebug", "DEBUG")
        }
        // The application context keeps the SDK from holding on to an Activity passed in, and an
        // SDK that isn't valid is dropped, so appSdk stays null.
        appSdk = AppSdk(context.applicationContext, appInfo, null).takeIf { it.isValid() }
    }

    fun trackAsset(type: String, section: String, assetId: String) {
        appSdk?.loadMetadata(
            JSONObject()
                .put("type", type)
                .put("section", section)
                .put("assetid", assetId)
        )
    }

    fun loadMetaDataVideo(metadata: JSONObject) {
        appSdk?.loadMetadata(metadata)
    }

    fun playVideo(channelInfo: JSONObject) {
        appSdk?.play(channelInfo)
    }

    fun playHeadPositionVideo(position: Long) {
        appSdk?.setPlayheadPosition(position)
    }

    fun stopVideo() {
        appSdk?.stop()
    }

    fun endVideo() {
        appSdk?.end()
    }
}
