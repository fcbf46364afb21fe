/*
 * Renders the audio search field from a local copy of the text, so keystrokes show at once and
 * reach the caller as AudioSearchEvent values through onEvent. AudioSearchLandingBar collects the
 * view model state, passes in its query and clear visibility, and routes every event to
 * viewModel.onEvent. The bar reads the newest state query through latestQuery, which lets it
 * ignore a stale query that arrives late.
 */
package it.rcs.corriere.feature.audio.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.designsystem.molecules.CorriereSearchBar
import it.rcs.corriere.core.designsystem.molecules.CorriereSearchBarClearAction
import it.rcs.corriere.feature.audio.R

/**
 * Audio search field that keeps its own text, reports edits, submit, clear and focus changes
 * through [onEvent], and optionally shows a clear action.
 */
@Composable
internal fun AudioSearchBar(
    query: String,
    onEvent: (AudioSearchEvent) -> Unit,
    modifier: Modifier = Modifier,
    showClear: Boolean = false,
    latestQuery: () -> String = { query },
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focus = LocalFocusManager.current
    // Seeded from query only on first composition; later external values reach the field only
    // through the effect below.
    val text = remember { mutableStateOf(query) }
    // Only fold a delivered query back into the field when it differs from the field and is
    // still the latest query.
    val currentLatestQuery = rememberUpdatedState(latestQuery)
    // Example: the field shows "ab" and a late "a" arrives while the latest query is "ab"; "a"
    // differs from the latest, so the field keeps "ab".
    LaunchedEffect(query) {
        if (query != text.value && query == currentLatestQuery.value()) text.value = query
    }
    val currentText = text.value
    // The local text is set before the event is emitted, so the field does not wait for the state
    // round trip.
    val onQueryChange: (String) -> Unit = { newQuery ->
        text.value = newQuery
        onEvent(AudioSearchEvent.QueryChanged(newQuery))
    }
    // Clearing focus after submit also makes onFocusChanged report SearchFocusChanged(false).
    val onSubmit: () -> Unit = {
        onEvent(AudioSearchEvent.SubmitQuery)
        keyboard?.hide()
        focus.clearFocus()
    }
    val placeholder = stringResource(R.string.audio_search_placeholder)
    val focusModifier =
        modifier.onFocusChanged { onEvent(AudioSearchEvent.SearchFocusChanged(it.isFocused)) }
    // The two calls differ only in clearAction; the clear handler sends ClearClicked and empties
    // the local text without sending QueryChanged.
    if (!showClear) {
        CorriereSearchBar(
            value = currentText,
            onValueChange = onQueryChange,
            onSearch = onSubmit,
            placeholder = placeholder,
            modifier = focusModifier,
            clearAction = null,
        )
    } else {
        CorriereSearchBar(
            value = currentText,
            onValueChange = onQueryChange,
            onSearch = onSubmit,
            placeholder = placeholder,
            modifier = focusModifier,
            clearAction =
                CorriereSearchBarClearAction(
                    onClick = {
                        onEvent(AudioSearchEvent.ClearClicked)
                        text.value = ""
                        keyboard?.hide()
                        focus.clearFocus()
                    },
                    contentDescription = stringResource(R.string.audio_search_clear_content_description),
                ),
        )
    }
}

/**
 * Wrapper that reads the ViewModel state and feeds `AudioSearchBar` plain values.
 */
@Composable
internal fun AudioSearchLandingBar(viewModel: AudioSearchViewModel, modifier: Modifier = Modifier) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // latestQuery reads state.value directly rather than the collected snapshot, so it sees the
    // newest query even before recomposition.
    AudioSearchBar(
        query = state.query,
        onEvent = viewModel::onEvent,
        modifier = modifier,
        showClear = state.isClearVisible,
        latestQuery = { viewModel.state.value.query },
    )
}
