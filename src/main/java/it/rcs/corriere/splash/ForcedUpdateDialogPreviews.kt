package it.rcs.corriere.splash

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig

/**
 * Contenuti dei preview di [ForcedUpdateDialog].
 */
internal object ForcedUpdateDialogPreviews {
  // Configurazione completa: titolo, messaggio e due pulsanti.
  internal val forcedUpdateLight: @Composable () -> Unit = {
    val forcingUpdateConfig = VersionControlConfig(
      1,
      title = "Aggiornamento",
      alert = "Gentile utente, per continuare a utilizzare l'app è necessario aggiornarla.",
      true,
      null,
      positiveButton = "Aggiorna",
      negativeButton = "Chiudi",
    )
    ForcedUpdateDialog(forcingUpdateConfig) { }
  }

  // Senza testi: il dialog usa le stringhe di fallback e un solo pulsante.
  internal val forcedUpdateSingleButtonDark: @Composable () -> Unit = {
    val forcingUpdateConfig = VersionControlConfig(
      1,
      title = null,
      alert = null,
      true,
      null,
      positiveButton = null,
      negativeButton = null,
    )
    ForcedUpdateDialog(forcingUpdateConfig) { }
  }
}
