// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// which side a bridge message comes from.
package com.dailymotion.player.android.sdk.webview.bridge

enum class MessageSource { PLAYER, SDK }
