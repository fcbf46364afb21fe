/*
 * Defines the type tokens for the media screens: video wall, podcast band, audio series, audio
 * player and My Contents. Each token pairs a base TextStyle with a TextRole and a TextStepCurves
 * curve. In every curve name, the letter matches the role's initial and the number matches the
 * base font size: TITLE at 20 sp uses T20, and COMPACT at 14 sp uses C14. Keep that pairing when
 * changing a size. The constants are private, and callers reach them only through the extension
 * properties on CorriereTextTokens, which return the same shared instance on every read.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import it.rcs.corriere.core.designsystem.theme.BRERA_FAMILY
import it.rcs.corriere.core.designsystem.theme.SOLFERINO_TEXT_FAMILY

/** Video-wall masthead wordmark (20 sp). */
private val VIDEO_WALL_MASTHEAD_TITLE = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 23.sp,
        letterSpacing = 0.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T20,
)

/** Podcast-band header label (18 sp). */
private val PODCAST_BAND_HEADER_TITLE = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 21.sp,
        letterSpacing = 0.02.em,
    ),
    role = TextRole.SECONDARY,
    steps = TextStepCurves.S18,
)

/** Audio-series header title (22 sp). */
private val AUDIO_SERIES_HEADER_TITLE = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.ExtraBold,
        fontSize = 22.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T22,
)

/** Audio player expanded episode title (22 sp). */
private val AUDIO_PLAYER_EXPANDED_TITLE = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.02.em,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T22,
)

/** Audio / podcast body text (16 sp). */
private val AUDIO_PODCAST_BODY = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.sp,
    ),
    role = TextRole.READING,
    steps = TextStepCurves.R16,
)

/** Audio-series episode row header (16 sp). */
private val AUDIO_EPISODE_HEADER = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.ExtraBold,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.sp,
    ),
    role = TextRole.SECONDARY,
    steps = TextStepCurves.S16,
)

/** Audio-series description (15 sp). */
private val AUDIO_SERIES_DESCRIPTION = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.15.sp,
    ),
    role = TextRole.READING,
    steps = TextStepCurves.R15,
)

/** My Contents section heading (16 sp). */
private val MY_CONTENTS_SECTION_HEADING = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Black,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.sp,
    ),
    role = TextRole.SECONDARY,
    steps = TextStepCurves.S16,
)

/** Video-wall masthead action/link row (14 sp). */
private val VIDEO_WALL_MASTHEAD_LINK = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 1.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

// ── Public accessors ───────────────────────────────────────────────────────

val CorriereTextTokens.videoWallMastheadTitle: CorriereTextToken get() = VIDEO_WALL_MASTHEAD_TITLE

/**
 * Although it is named a title, this token uses the SECONDARY role and the S18 curve. Its 0.02 em
 * tracking scales with size, giving 0.36 sp at 18 sp.
 */
val CorriereTextTokens.podcastBandHeaderTitle: CorriereTextToken get() = PODCAST_BAND_HEADER_TITLE

/**
 * Unlike audioPlayerExpandedTitle, this is ExtraBold with no tracking. Both use the same 22/28
 * Brera metrics and the T22 curve.
 */
val CorriereTextTokens.audioSeriesHeaderTitle: CorriereTextToken get() = AUDIO_SERIES_HEADER_TITLE

/**
 * Here 0.02 em of tracking at 22 sp gives 0.44 sp.
 */
val CorriereTextTokens.audioPlayerExpandedTitle: CorriereTextToken get() = AUDIO_PLAYER_EXPANDED_TITLE

/**
 * This is one of only two READING tokens in this set. Its 24 sp line height gives a 1.5 ratio at
 * 16 sp.
 */
val CorriereTextTokens.audioPodcastBody: CorriereTextToken get() = AUDIO_PODCAST_BODY

/**
 * This token shares 16/24 metrics and the S16 curve with myContentsSectionHeading. The two differ
 * only in weight: ExtraBold here, Black there.
 */
val CorriereTextTokens.audioEpisodeHeader: CorriereTextToken get() = AUDIO_EPISODE_HEADER

/**
 * The 15 sp size is paired with R15. Its tracking is a fixed 0.15 sp and does not scale with the
 * font size.
 */
val CorriereTextTokens.audioSeriesDescription: CorriereTextToken get() = AUDIO_SERIES_DESCRIPTION

/**
 * This token is Black weight, so it renders heavier than audioEpisodeHeader with the same metrics.
 */
val CorriereTextTokens.myContentsSectionHeading: CorriereTextToken get() = MY_CONTENTS_SECTION_HEADING

/**
 * The fixed 1 sp tracking stays 1 sp if the base size changes, unlike the em-based tokens.
 */
val CorriereTextTokens.videoWallMastheadLink: CorriereTextToken get() = VIDEO_WALL_MASTHEAD_LINK
