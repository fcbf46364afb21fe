/*
 * Turns a stream of visibility inputs into a single displayed mini-player value, delaying the
 * first appearance and hiding at once. Each update stores the latest inputs, derives an effective
 * visibility, then shows directly, schedules a delayed appearance or hides. The delayed coroutine
 * re-evaluates the newest inputs when it wakes, and a hide in between cancels it. Hidden reasons
 * are logged once per distinct reason, and only on the current page or on leaving it.
 */
package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.designsystem.components.audio.sticky.StickyPodcastMiniPlayerData
import it.rcs.corriere.core.domain.article.model.AudioArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gate that adds a deliberate appearance delay (500 ms by default) when content becomes
 * available, with instant hiding and logging.
 */
public class StickyPodcastAppearanceGate(
    private val scope: CoroutineScope,
    private val appearanceDelayMillis: Long = STICKY_PODCAST_APPEARANCE_DELAY_MILLIS,
    private val logger: StickyPodcastLogger = AndroidStickyPodcastLogger,
    private val onDisplayChanged: (StickyPodcastMiniPlayerData?) -> Unit,
) {
    /**
     * Currently shown data; null means hidden, and onDisplayChanged fires only when this changes.
     */
    private var displayed: StickyPodcastMiniPlayerData? = null
    /**
     * Non-null while waiting out the delay, so repeated Visible updates do not start a second
     * timer.
     */
    private var appearanceJob: Job? = null
    private var latestInputs: StickyPodcastGateInputs? = null
    private var lastLoggedHiddenReason: StickyPodcastHiddenReason? = null
    private var wasCurrentPage: Boolean = false

    public fun update(inputs: StickyPodcastGateInputs) {
        latestInputs = inputs
        val effective = effectiveVisibility(inputs)
        when (effective) {
            is StickyPodcastVisibility.Visible -> {
                lastLoggedHiddenReason = null
                // Already on screen: a different episode replaces it immediately, without the
                // delay.
                if (displayed != null) {
                    show(effective.audio)
                } else if (appearanceJob == null) {
                    scheduleAppearance()
                }
            }
            is StickyPodcastVisibility.Hidden -> {
                hide(effective.reason, inputs.isCurrentPage)
            }
        }
        // Leaving the page clears the dedup, so a reason hidden again after returning is logged
        // anew; this runs after hide, which must still see the old wasCurrentPage.
        if (wasCurrentPage && !inputs.isCurrentPage) {
            lastLoggedHiddenReason = null
        }
        wasCurrentPage = inputs.isCurrentPage
    }

    private fun hide(reason: StickyPodcastHiddenReason, isCurrentPage: Boolean) {
        appearanceJob?.cancel()
        appearanceJob = null
        if (displayed != null) {
            displayed = null
            onDisplayChanged(null)
        }
        // Logs on the current page, or NOT_CURRENT_PAGE on the update that leaves it; the same
        // reason twice in a row is logged once.
        if ((isCurrentPage || reason == StickyPodcastHiddenReason.NOT_CURRENT_PAGE && wasCurrentPage) && reason != lastLoggedHiddenReason) {
            logger.log("hidden reason=${reason.name}")
            lastLoggedHiddenReason = reason
        }
    }

    private fun scheduleAppearance() {
        appearanceJob = scope.launch {
            delay(appearanceDelayMillis)
            // Cleared before re-checking so a later Visible update can schedule again.
            appearanceJob = null
            // Uses the newest inputs, not those at scheduling time.
            val currentInputs = latestInputs ?: return@launch
            val effective = effectiveVisibility(currentInputs)
            if (effective is StickyPodcastVisibility.Visible) {
                show(effective.audio)
            }
        }
    }

    private fun show(audio: AudioArticle) {
        val data = audio.toMiniPlayerData()
        // Equal to what is shown: no log and no callback.
        if (data == displayed) return

        displayed = data
        logger.log("visible episodeId=${data.id}")
        onDisplayChanged(data)
    }

    private fun effectiveVisibility(inputs: StickyPodcastGateInputs): StickyPodcastVisibility {
        val base = inputs.visibility
        // A Hidden base passes through unchanged.
        if (base !is StickyPodcastVisibility.Visible) return base

        // First match wins, e.g. wall visible plus band occupied gives WALL.
        val hiddenReason = when {
            !inputs.isCurrentPage -> StickyPodcastHiddenReason.NOT_CURRENT_PAGE
            inputs.wallVisible -> StickyPodcastHiddenReason.WALL
            inputs.bandOccupied -> StickyPodcastHiddenReason.BOTTOM_BAND
            inputs.maninaActive -> StickyPodcastHiddenReason.MANINA
            else -> null
        }

        return if (hiddenReason != null) StickyPodcastVisibility.Hidden(hiddenReason) else base
    }
}
