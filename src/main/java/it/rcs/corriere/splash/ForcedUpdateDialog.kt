/*
 * Renders a non-dismissible update dialog from a VersionControlConfig and forwards each button
 * click to the caller as a SplashEvent. A missing title, message or confirm label is replaced by a
 * localized fallback string. Two previews show the shared preview contents, one in a light theme
 * and one in a dark theme.
 */
package it.rcs.corriere.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.components.CorriereAlertDialog
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig

/**
 * Dialog di aggiornamento obbligatorio. Titolo, messaggio e pulsante di conferma
 * assenti in [prompt] sono sostituiti dalle stringhe di fallback.
 */
@Composable
internal fun ForcedUpdateDialog(
  prompt: VersionControlConfig,
  onEvent: (SplashEvent) -> Unit,
)  {
  // Only negativeButton has no fallback, so a null value reaches CorriereAlertDialog unchanged.
  // The callbacks are remembered with onEvent as key, so they are rebuilt only when onEvent
  // changes.
  CorriereAlertDialog(
  title= prompt.title ?: stringResource(R.string.forced_update_title_fallback),
  message=  prompt.alert ?: stringResource(R.string.forced_update_message_fallback),
  confirmText= prompt.positiveButton ?: stringResource(R.string.forced_update_positive_fallback),
  dismissText = prompt.negativeButton,
  onConfirm=  remember(onEvent) { { onEvent(SplashEvent.UpdateConfirmClicked) } },
  onDismiss= remember(onEvent) { { onEvent(SplashEvent.UpdateDismissClicked) } },
  dismissible = false,
  )
}


@Preview
@Composable
private fun ForcedUpdateDialogForcedLightPreview() {
  // Uses the config with every text and both buttons set.
  CorriereTheme(
    darkTheme = false,
    content = ForcedUpdateDialogPreviews.forcedUpdateLight
  )
}

@Preview
@Composable
private fun ForcedUpdateDialogSingleButtonDarkPreview() {
  // Uses the config with all texts null, so every fallback string applies.
  CorriereTheme(
    darkTheme = true,
    content = ForcedUpdateDialogPreviews.forcedUpdateSingleButtonDark
  )
}
