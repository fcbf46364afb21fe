/*
 * Decides whether the audio landing counts as visible and reports that Boolean from Compose.
 * isLandingVisible combines the selected pill, the feed load and root flags and a covered flag
 * that isLandingCovered builds from leaf, playlist and search state. LandingVisibilityEffect then
 * passes the result to a callback.
 */
package it.rcs.corriere.feature.audio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

import it.rcs.corriere.feature.audio.model.AudioPillModel
import it.rcs.corriere.feature.audio.search.AudioSearchState

@Composable
internal fun LandingVisibilityEffect(
    landingVisible: Boolean,
    onLandingVisibilityChanged: (Boolean) -> Unit,
) {
    // The effect always calls the newest callback without restarting when only the lambda changes.
    val currentOnLandingVisibilityChanged by rememberUpdatedState(onLandingVisibilityChanged)
    // Runs on first composition and again each time landingVisible changes, so the callback also
    // receives the initial value.
    LaunchedEffect(landingVisible) {
        currentOnLandingVisibilityChanged(landingVisible)
    }
}

internal fun isLandingVisible(
    state: AudioState,
    feedLevelReported: Boolean,
    feedIsAtRoot: Boolean,
    isLandingCovered: Boolean,
): Boolean {
    // An empty pill list or an out-of-range selectedPillIndex yields false.
    val activePill = state.pills.getOrNull(state.selectedPillIndex) ?: return false
    // A pill with no feed body, such as saved contents or a blank feedUrl, counts as loaded
    // without waiting for feedLevelReported.
    val isFeedLoaded = !activePill.hasFeedBody() || feedLevelReported
    return isFeedLoaded && feedIsAtRoot && !isLandingCovered
}

internal fun isActivePillWithoutFeedBody(state: AudioState): Boolean =
    state.pills.getOrNull(state.selectedPillIndex)?.let { !it.hasFeedBody() } == true

private fun AudioPillModel.hasFeedBody(): Boolean =
    !isSavedContents && !feedUrl.isNullOrBlank()

internal fun isSearchInputActive(state: AudioSearchState): Boolean =
    state.isSearchFocused || state.query.isNotEmpty()

internal fun isSearchCoveringLanding(searchUi: AudioSearchUi): Boolean =
    searchUi.isSearchSurfaceActive() || searchUi.isSearchInputActive

internal fun isLandingCovered(
    isLeafPushed: Boolean,
    isPlaylistShown: Boolean,
    isSearchActive: Boolean,
): Boolean = isLeafPushed || isPlaylistShown || isSearchActive
