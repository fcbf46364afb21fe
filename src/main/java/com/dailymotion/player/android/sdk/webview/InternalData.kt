/*
 * Immutable settings record for the player; delegateFullScreen, sdkVersion and pubtool have
 * defaults, and every other field must be passed by the caller, with the nullable ones accepting
 * null.
 */
package com.dailymotion.player.android.sdk.webview

data class InternalData(
    val delegateFullScreen: Boolean = true,
    val sdkVersion: String = "2.1.1",
    val appType: AppType,
    val appName: String,
    val pubtool: String = "androidSdk",
    val trackingAllowed: Boolean,
    val deviceId: String?,
    val limitAdTracking: Boolean?,
    val omVersion: String?,
    val omSdk: String?,
    val omPartner: String?,
    val ima: String?,
    val nativeChromecastStarted: Boolean,
)
