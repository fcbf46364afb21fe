// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// marks ads-module API.
package com.dailymotion.player.android.sdk.ads.utils

@Retention(AnnotationRetention.BINARY)
annotation class AdsApi
