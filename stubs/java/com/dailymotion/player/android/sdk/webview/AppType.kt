// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// the host app type sent to the web player.
package com.dailymotion.player.android.sdk.webview

enum class AppType { PHONE, TABLET, TV }
