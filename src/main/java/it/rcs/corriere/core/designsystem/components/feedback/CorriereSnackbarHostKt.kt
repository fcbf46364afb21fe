@file:JvmName("CorriereSnackbarHostKt")

package it.rcs.corriere.core.designsystem.components.feedback

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding

/**
 * Host del sistema Snackbar del Corriere. Il pageColumnPadding viene applicato al host,
 * non al singolo Snackbar.
 *
 * @param hostState stato condiviso col consumer.
 * @param modifier modifier esterno.
 */
@Composable
public fun CorriereSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // Padding sits on the host, so every snackbar gets the page column inset and fills only the
    // padded width. A null actionLabel stays null, meaning no CTA. performAction and dismiss
    // resume the caller's showSnackbar with ActionPerformed or Dismissed.
    SnackbarHost(
        hostState = hostState,
        modifier = modifier.pageColumnPadding(),
        snackbar = { data ->
            CorriereCtaSnackbar(
                message = data.visuals.message,
                ctaLabel = data.visuals.actionLabel,
                onCtaClick = { data.performAction() },
                onDismiss = { data.dismiss() },
                modifier = Modifier.fillMaxWidth(),
            )
        },
    )
}
