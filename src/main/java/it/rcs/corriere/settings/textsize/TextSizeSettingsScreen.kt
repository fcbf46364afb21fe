package it.rcs.corriere.settings.textsize

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.designsystem.theme.textscale.systemBodyScalePercent
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable for the Text-Size settings screen. Owns the back handling, the
 * lifecycle-aware state collection and the effect collection.
 *
 * Reads the live system body scale via [systemBodyScalePercent].
 *
 * @param onNavigateBack triggered on a [TextSizeSettingsEffect.NavigateBack] effect.
 */
@Composable
fun TextSizeSettingsScreen(
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: TextSizeSettingsViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val systemBodyScalePercent = systemBodyScalePercent()

    // System back goes through the view model; the screen only leaves when the NavigateBack effect
    // arrives.
    BackHandler { viewModel.onEvent(TextSizeSettingsEvent.BackClicked) }

    // Keyed on Unit, so it runs once when the screen enters composition; a system scale change
    // while the screen stays open is not re-sent.
    LaunchedEffect(Unit) {
        viewModel.onEvent(TextSizeSettingsEvent.Initialize(systemBodyScalePercent))
    }
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                TextSizeSettingsEffect.NavigateBack -> onNavigateBack()
            }
        }
    }

    TextSizeSettingsContent(
        state = state,
        onEvent = viewModel::onEvent,
        modifier = modifier,
    )
}
