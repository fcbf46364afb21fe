package it.rcs.corriere.verticalvideo

import android.util.Log
import it.rcs.corriere.core.domain.bootstrap.model.VerticalVideoAdv
import it.rcs.corriere.core.domain.tracking.model.VideoTrackingData
import it.rcs.corriere.verticalvideo.config.VerticalVideoAdvConfig
import java.util.concurrent.atomic.AtomicLong

/**
 * Each milestone opens the segment that follows it; any value other than 25 or 50 falls to 75-100.
 */
private fun milestoneSegment(percent: Int): String =
    when (percent) {
        MILESTONE_PERCENT_25 -> SEGMENT_25_50
        MILESTONE_PERCENT_50 -> SEGMENT_50_75
        else -> SEGMENT_75_100
    }

private fun crossedMilestones(positionMs: Long, durationMs: Long, alreadyTracked: Set<Int>): List<Int> {
    // A zero or negative duration yields no milestones and avoids dividing by zero.
    if (durationMs <= 0L) return emptyList()
    // Integer division truncates: 89_999 ms of 120_000 ms gives 74, so the 75 milestone waits
    // until a full 75 percent.
    val progress = (positionMs * 100) / durationMs
    // Every untracked milestone already reached is returned in ascending order, so a seek from 10%
    // to 80% with nothing tracked yields [25, 50, 75].
    return MILESTONE_PERCENTS.filter { it !in alreadyTracked && progress >= it }
}

/**
 * Truncates to whole seconds and treats anything under one second as unknown: 999 ms gives null,
 * 2_500 ms gives 2.
 */
private fun AtomicLong.toSecondsOrNull(): Long? = (get() / MILLIS_PER_SECOND).takeIf { it > 0L }

/**
 * Build a [VideoTrackingData] for the vertical video player.
 * Blank title, provider, feed and ad unit values are sent as `null`; the adv flag is set
 * whenever an ad unit is given.
 */
@Suppress("LongParameterList") // necessario per il contratto completo VideoTrackingData
private fun verticalVideoTrackingData(
    videoId: String,
    adUnit: String? = null,
    title: String? = null,
    provider: String? = null,
    feed: String? = null,
    durationSeconds: Long? = null,
    segment: String? = null,
    timespentSeconds: Long? = null
) = VideoTrackingData(
    contentId = videoId,
    videoTitle = title?.takeIf { it.isNotBlank() },
    durationSeconds = durationSeconds,
    playerType = PLAYER_VERTICAL,
    autoplay = false,
    isAdvEnabled = adUnit != null,
    segment = segment,
    timespentSeconds = timespentSeconds,
    provider = provider?.takeIf { it.isNotBlank() },
    adUnit = adUnit?.takeIf { it.isNotBlank() },
    feed = feed?.takeIf { it.isNotBlank() },
    videoAutoplay = true,
    pageName = PAGE_NAME_VIDEO,
    section = feed?.takeIf { it.isNotBlank() }
)

/**
 * Returns this value if non-blank; otherwise logs a warning and returns [sample].
 */
private fun String?.resolveOrSample(
    fieldName: String,
    sample: String,
    fallbackNote: String = ""
): String {
    // Whitespace-only values count as missing and take the sample too.
    val resolved = this?.takeIf { it.isNotBlank() }
    if (resolved == null) {
        Log.w(TAG, "$fieldName missing/blank — fallback SAMPLE$fallbackNote")
    }
    return resolved ?: sample
}

/**
 * Pure helper: resolves the adv values through [VerticalVideoAdvConfig] and builds the
 * adv config map from them.
 */
private fun resolveAdvConfig(
    advConfig: VerticalVideoAdv?,
    ppid: String?,
    rcsAdobeEcid: String?,
    limitedAds: String?
): ResolvedAdvConfig {
    val resolvedCadence = VerticalVideoAdvConfig.resolveCadence(advConfig)
    val resolvedMaxVerticalScroll = VerticalVideoAdvConfig.resolveMaxVerticalScroll(advConfig)
    val resolvedAdUnit = VerticalVideoAdvConfig.resolveAdUnit(advConfig)
    val resolvedKeyvalues = VerticalVideoAdvConfig.resolveKeyvaluesBase(advConfig)
    val resolvedKeyvalues2 = VerticalVideoAdvConfig.resolveKeyvalues2(advConfig)

    val resolvedPlcmt = VerticalVideoAdvConfig.resolvePlcmt(advConfig)
    val resolvedCmsid = VerticalVideoAdvConfig.resolveCmsid(advConfig)

    val advConfigMap = VerticalVideoAdvConfig.buildAdvConfig(
        adUnit = resolvedAdUnit,
        keyvalues = resolvedKeyvalues,
        listSize = 0,
        maxVerticalScroll = resolvedMaxVerticalScroll,
        keyvalues2 = resolvedKeyvalues2,
        plcmt = resolvedPlcmt,
        cmsid = resolvedCmsid,
        playbackPlatformId = ppid,
        adobeEcid = rcsAdobeEcid,
        limitedAds = limitedAds
    )
    // Returns the built map together with the values it was built from, so callers can use them
    // individually.
    return ResolvedAdvConfig(
        advConfig = advConfigMap,
        adUnit = resolvedAdUnit,
        keyvalues = resolvedKeyvalues,
        cadence = resolvedCadence,
        maxVerticalScroll = resolvedMaxVerticalScroll,
        keyvalues2 = resolvedKeyvalues2,
        plcmt = resolvedPlcmt,
        cmsid = resolvedCmsid,
        playbackPlatformId = ppid,
        adobeEcid = rcsAdobeEcid,
        limitedAds = limitedAds
    )
}

// ─── Constants ───

private const val TAG = "VerticalVideoVM"
private const val MILLIS_PER_SECOND = 1_000L

private const val AUTOPLAY_DEFAULT: Boolean = true

/** Player type value for the vertical player. */
private const val PLAYER_VERTICAL: String = "verticale"

/** Section value for video. */
private const val SECTION_VIDEO: String = "video"

/** Page name for video tracking (COR/video). */
private const val PAGE_NAME_VIDEO: String = "COR/video"

private const val PROMOTION_MIN_ADVANCING_TICKS: Int = 1

private const val PERCENT_FACTOR = 100L

/** Milestone percentuali tracciate: 25 / 50 / 75. */
private val MILESTONE_PERCENTS: List<Int> = listOf(
    MILESTONE_PERCENT_25,
    MILESTONE_PERCENT_50,
    MILESTONE_PERCENT_75
)

/**
 * Being compile-time constants, these can be declared after MILESTONE_PERCENTS without the list
 * reading zeros.
 */
private const val MILESTONE_PERCENT_25 = 25
private const val MILESTONE_PERCENT_50 = 50
private const val MILESTONE_PERCENT_75 = 75

/** Segmenti di avanzamento associati alle milestone. */
private const val SEGMENT_25_50 = "25-50"
private const val SEGMENT_50_75 = "50-75"
private const val SEGMENT_75_100 = "75-100"
