package it.rcs.corriere.settings.deleteaccount

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun DeleteAccountScreen(
    onNavigateBack: () -> Unit,
    viewModel: DeleteAccountViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Remembered per viewModel so BackHandler keeps one lambda across recompositions. Back is sent
    // as an event instead of calling onNavigateBack directly.
    val onBackClicked = remember(viewModel) {
        { viewModel.onEvent(DeleteAccountEvent.BackClicked) }
    }

    // Callback on physical back
    BackHandler(onBack = onBackClicked)

    /* ============================
     * LIFECYCLE
     * ============================ */
    LaunchedEffect(Unit) {
        // Runs each time the screen enters composition; only a ViewModel still in its first state
        // is sent Initialize, so a recreated screen keeps its result, dialog and loading.
        if (viewModel.state.value == DeleteAccountState()) viewModel.onEvent(DeleteAccountEvent.Initialize)
    }

    /* ============================
     * EFFECTS
     * ============================ */
    LaunchedEffect(viewModel) {
        // Effects are handled only while this composition is collecting.
        viewModel.effect.collect { effect ->
            when (effect) {
                is DeleteAccountEffect.NavigateBack -> onNavigateBack()
            }
        }
    }

    /* ============================
     * UI
     * ============================ */
    DeleteAccountContent(
        state = state,
        onEvent = viewModel::onEvent,
    )
}
