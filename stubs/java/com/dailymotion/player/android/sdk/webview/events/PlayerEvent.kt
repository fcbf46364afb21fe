// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// player events carried to listeners.
package com.dailymotion.player.android.sdk.webview.events

sealed class PlayerEvent {
    data class AdEnd(val reason: String? = null) : PlayerEvent()

    data class AdLoaded(val position: String? = null) : PlayerEvent()
}
