/*
 * Holds the playlist position, landing source, player ids and ad targeting settings for vertical
 * video as one immutable value. Because it is a data class, it is changed with copy() rather than
 * mutated, and equality compares every field.
 */
package it.rcs.corriere.verticalvideo

import it.rcs.corriere.verticalvideo.landing.LandingSource

/**
 * Every property has a default, so VerticalVideoState() with no arguments builds a complete
 * starting state, and callers pass only the fields they know.
 */
data class VerticalVideoState(
    val playlistId: String = "",
    val startIndex: Int = 0,
    val navStartIndex: Int = 0,
    val startTimeMs: Long = 0L,
    val source: LandingSource = LandingSource.BottomBar,
    val currentVideoIndex: Int = 0,
    val playlistSize: Int = 0,
    val showBackButton: Boolean = false,
    val dailymotionPlayerId: String = "DAILYMOTION_PLAYER_ID",
    val adPlayerId: String = "DAILYMOTION_AD_PLAYER_ID",
    val playerIdsResolved: Boolean = false,
    val advBaselineConfig: Map<String, String> = emptyMap(),
    val adUnit: String? = null,
    val keyvaluesBase: String = "",
    val adEditorialCadence: Int = 4,
    val maxVerticalScroll: Int = 62,
    val keyvalues2: String = "371x660|640x360",
    val plcmt: String = "2",
    val cmsid: String = "AD_MANAGER_CMS_ID",
    val ppid: String = "",
    val rcsAdobeEcid: String = "",
    val limitedAds: String = "1"
)
