package it.rcs.corriere.feature.articledetail.stickypodcast

import androidx.compose.ui.unit.Dp
import it.rcs.corriere.core.designsystem.components.audio.sticky.StickyPodcastMiniPlayerDefaults
import it.rcs.corriere.core.designsystem.theme.Spacing

/** Breathing room between the floating action bar and the mini‑bar. Token-derived. */
internal val STICKY_PODCAST_ACTION_BAR_GAP: Dp = Spacing.sm

/** The bar's horizontal side margins. */
internal val STICKY_PODCAST_HORIZONTAL_MARGIN: Dp = Spacing.lg

/**
 * Vertical space the floater occupies at the bottom of the body: the mini-player's `minHeight`
 * plus the gap above the floating action bar. Derived from the mini-player's token.
 */
internal val STICKY_PODCAST_BODY_CLEARANCE: Dp = StickyPodcastMiniPlayerDefaults.MinHeight + (STICKY_PODCAST_ACTION_BAR_GAP)

/** Fade duration (ms) of the mini-bar. */
internal const val STICKY_PODCAST_FADE_MILLIS: Int = 200
