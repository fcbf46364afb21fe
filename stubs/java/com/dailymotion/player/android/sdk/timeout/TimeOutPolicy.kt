// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// the player setup time-out settings.
package com.dailymotion.player.android.sdk.timeout

class TimeOutPolicy(
    val type: Int = 0,
    var timeoutSeconds: Int = -1,
    val durationsMs: List<Long> = emptyList(),
)
