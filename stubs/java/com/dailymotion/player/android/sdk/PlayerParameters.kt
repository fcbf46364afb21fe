// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// the player's start settings.
package com.dailymotion.player.android.sdk

data class PlayerParameters(
    val muted: Boolean = false,
    val startTime: Long = 0L,
)
