/*
 * Holds five composable lambdas, each rendering PodcastHeader from PREVIEW_MODEL with empty back,
 * share and series-label handlers. They differ only in the follow pill, the loading flag or a
 * copied model, so each lambda shows one header state. PREVIEW_MODEL is the only value they share.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.designsystem.molecules.PodcastFollowPillData

/** Lambda composable riusabili che mostrano [PodcastHeader] con [PREVIEW_MODEL]. */
internal object ComposableSingletonsPodcastHeader {

    /**
     * Leaves followPill and isLoading to PodcastHeader's own defaults.
     */
    val lambdaDefault: @Composable () -> Unit = {
        val m = PREVIEW_MODEL
        PodcastHeader(
            model = m,
            onBack = {},
            onShare = {},
            onSeriesLabelClick = {},
        )
    }

    /**
     * Pairs an active follow pill with isLoading set to true, the only lambda here that sets
     * loading.
     */
    val lambdaActiveFollowPill: @Composable () -> Unit = {
        val m = PREVIEW_MODEL
        PodcastHeader(
            model = m,
            onBack = {},
            onShare = {},
            onSeriesLabelClick = {},
            followPill = PodcastFollowPillData(true, "La Milanese"),
            isLoading = true,
        )
    }

    /**
     * copy leaves PREVIEW_MODEL untouched and changes only this instance: a long title, no
     * description and not explicit.
     */
    val lambdaLongTitle: @Composable () -> Unit = {
        val m = PREVIEW_MODEL.copy(
            displayTitle = "Un titolo podcast molto lungo che può richiedere più righe nel layout",
            description = null,
            isExplicit = false,
        )
        PodcastHeader(
            model = m,
            onBack = {},
            onShare = {},
            onSeriesLabelClick = {},
        )
    }

    /**
     * Passes null explicitly, so the header gets no follow pill data whatever the parameter's
     * default is.
     */
    val lambdaNullFollowPill: @Composable () -> Unit = {
        val m = PREVIEW_MODEL
        PodcastHeader(
            model = m,
            onBack = {},
            onShare = {},
            onSeriesLabelClick = {},
            followPill = null,
        )
    }

    /**
     * Uses the same pill label as the active case, but with the first argument false.
     */
    val lambdaInactiveFollowPill: @Composable () -> Unit = {
        val m = PREVIEW_MODEL
        PodcastHeader(
            model = m,
            onBack = {},
            onShare = {},
            onSeriesLabelClick = {},
            followPill = PodcastFollowPillData(false, "La Milanese"),
        )
    }
}
