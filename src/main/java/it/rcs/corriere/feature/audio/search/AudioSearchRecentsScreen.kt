/*
 * Renders the recent-searches UI from the view model's state, which is collected only while the
 * lifecycle is at least started, and forwards UI events straight to onEvent. A system back press
 * sends BackPressed and then clears focus. A background tap only clears focus. The callbacks are
 * remembered, keyed on the view model or focus manager, so their identity stays stable across
 * recompositions.
 */
package it.rcs.corriere.feature.audio.search

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/** Stateful entry point for the recent-search screen. */
@Composable
internal fun AudioSearchRecentsScreen(viewModel: AudioSearchViewModel, modifier: Modifier = Modifier) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val onBackPressed: () -> Unit = remember(viewModel, focusManager) {
        {
            viewModel.onEvent(AudioSearchEvent.BackPressed)
            focusManager.clearFocus()
        }
    }

    // While this composable is in composition, the system back gesture is intercepted here.
    BackHandler(onBack = onBackPressed)

    AudioSearchRecentsContent(
        state = state,
        onEvent = remember(viewModel) { viewModel::onEvent },
        modifier = modifier.testTag("audio_search_recents_root"),
        onBackgroundTap = remember(focusManager) { { focusManager.clearFocus() } },
    )
}
