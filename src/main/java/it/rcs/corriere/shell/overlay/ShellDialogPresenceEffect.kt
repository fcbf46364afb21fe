/*
 * Marks a shell dialog present on the injected coordinator when entering composition, and absent
 * when leaving it.
 */
package it.rcs.corriere.shell.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import org.koin.compose.koinInject

/** Registra un dialog di schermata finché resta in composizione. */
@Composable
fun ShellDialogPresenceEffect(
    overlayCoordinator: OverlayCoordinator = koinInject(),
) {
    // Keyed on the coordinator, so a new instance first disposes the old registration, pairing
    // each true with a false.
    DisposableEffect(overlayCoordinator) {
        overlayCoordinator.onShellDialogPresenceChanged(true)
        onDispose { overlayCoordinator.onShellDialogPresenceChanged(false) }
    }
}
