@file:JvmName("VideoPlayerConfigKt")

package it.rcs.corriere.core.domain.video

/**
 * Default DailyMotion live player id.
 */
const val DEFAULT_LIVE_PLAYER_ID: String = "xoldu"
