package it.rcs.corriere.shell.textsize

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.common.overlay.BottomSheetPresenceController
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.settings.textsize.TextSizeSettingsScreen

import org.koin.compose.currentKoinScope

/**
 * Renders the Text Size settings overlay, driven by the navigation state exposed by
 * [AppNavigationViewModel]. Closing the overlay sends `CloseTextSizeOverlay` to the view model.
 */
@Composable
fun TextSizeOverlayHost(appNavigationViewModel: AppNavigationViewModel) {
    val navigationState by appNavigationViewModel.state.collectAsStateWithLifecycle()

    TextSizeOverlay(
        isOpen = navigationState.isTextSizeOverlayOpen,
        onClose = { appNavigationViewModel.onEvent(AppNavigationEvent.CloseTextSizeOverlay) },
    )
}

/**
 * Renders nothing when closed; otherwise resolves the shared [BottomSheetPresenceController] from the
 * Koin scope and shows the [TextSizeSettingsScreen] inside [TextSizeOverlayWindow].
 */
@Composable
fun TextSizeOverlay(isOpen: Boolean, onClose: () -> Unit) {
    // While closed, no controller lookup happens and no dialog exists. Closing removes the dialog
    // from composition, which disposes its effects.
    if (!isOpen) return

    val koinScope = currentKoinScope()
    // Keyed on the scope, so the lookup runs once per scope, not on every recomposition.
    val presence = remember(koinScope) {
        koinScope.get<BottomSheetPresenceController>()
    }

    TextSizeOverlayWindow(
        isOpen = true,
        onClose = onClose,
        presence = presence,
        content = { TextSizeSettingsScreen(onNavigateBack = onClose) },
    )
}

/**
 * Hosts [content] in a full-width [Dialog] that does not fit the system windows and is not dismissed by
 * an outside click. Back routes through [onClose], and [presence] records while the overlay is shown.
 */
@Composable
fun TextSizeOverlayWindow(
    isOpen: Boolean,
    onClose: () -> Unit,
    presence: BottomSheetPresenceController,
    content: @Composable () -> Unit,
) {
    if (!isOpen) return

    // With outside clicks disabled, only back press reaches onDismissRequest. Full width and not
    // fitting system windows let the content draw edge to edge.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) {
        TextSizeOverlayWindowEffects(presence)
        content()
    }
}

@Composable
private fun TextSizeOverlayWindowEffects(presence: BottomSheetPresenceController) {
    // Shown while the overlay composes, hidden when it leaves the composition.
    DisposableEffect(presence) {
        presence.onBottomSheetShown()
        // Every shown call is paired with hidden, also when presence changes.
        onDispose(presence::onBottomSheetHidden)
    }

    // Remove the platform dim and align the status and navigation bar icons to the active theme.
    val view = LocalView.current
    // Null when not hosted in a dialog window; the effect below then does nothing.
    val window = (view.parent as? DialogWindowProvider)?.window
    val isDark = MaterialTheme.isDark

    // Keyed on isDark so a theme switch re-applies the bar icon appearance.
    DisposableEffect(window, isDark) {
        window?.let { dialogWindow ->
            dialogWindow.setDimAmount(0f)
            val insetsController = WindowCompat.getInsetsController(dialogWindow, dialogWindow.decorView)
            // Light bar appearance means dark icons, used on a light theme.
            insetsController.isAppearanceLightStatusBars = !isDark
            insetsController.isAppearanceLightNavigationBars = !isDark
        }
        onDispose {}
    }
}
