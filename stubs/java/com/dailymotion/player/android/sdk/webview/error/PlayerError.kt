// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// a player error (code, message, description).
package com.dailymotion.player.android.sdk.webview.error

open class PlayerError(
    val code: String,
    val message: String,
    val description: String = "",
) {
    override fun toString(): String = "PlayerError(code=$code, message=$message, description=$description)"
}
