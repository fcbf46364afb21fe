/*
 * Holds composable lambdas for series header previews, passing a follow flag or the preview model
 * with empty callbacks.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composable

// Preview content shared by the series header previews.
internal val seriesHeaderNotFollowingPreviewContent: @Composable () -> Unit = {
    SeriesHeaderFollowStatesPreview(false)
}

/**
 * Same preview with the follow flag true.
 */
internal val seriesHeaderFollowingPreviewContent: @Composable () -> Unit = {
    SeriesHeaderFollowStatesPreview(true)
}

/**
 * Both unnamed click callbacks are no-op lambdas, and onBackClick is given as null.
 */
internal val seriesHeaderPreviewContent: @Composable () -> Unit = {
    SeriesHeader(PREVIEW_MODEL, {}, {}, onBackClick = null)
}
