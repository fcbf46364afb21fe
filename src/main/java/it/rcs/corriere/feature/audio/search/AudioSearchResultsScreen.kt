package it.rcs.corriere.feature.audio.search

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Results screen for audio search. Back presses and underlay taps clear
 * the focus; back presses are also forwarded to the view model.
 */
@Composable
internal fun AudioSearchResultsScreen(
    viewModel: AudioSearchViewModel,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    // The system back press goes to this handler while the screen is composed. Focus is cleared
    // before the view model gets BackPressed, so the keyboard closes whatever the event does.
    BackHandler {
        focusManager.clearFocus()
        viewModel.onEvent(AudioSearchEvent.BackPressed)
    }
    AudioSearchResultsContent(
        state = state,
        onEvent = viewModel::onEvent,
        modifier = modifier,
        onBackgroundTap = {
            focusManager.clearFocus()
            Unit
        },
    )
}
