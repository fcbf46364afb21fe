/*
 * Holds composable lambdas that render SplashContent with fixed SplashState values for previews.
 * Each lambda passes an empty event handler.
 */
package it.rcs.corriere.splash

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig

/**
 * Contenuti dei preview della splash.
 */
internal object ComposableSingletonsSplashContent {
  /**
   * Only alpha is set, so every other SplashState field keeps its default value.
   */
  internal val splashWithState: @Composable () -> Unit = {
    val state = SplashState(
      alpha = 1f,
    )
    SplashContent(state, {})
  }

  /**
   * Adds a VersionControlConfig with every text and both buttons set, to render the splash with an
   * update config present.
   */
  internal val splashWithConfig: @Composable () -> Unit = {
    val state = SplashState(
      alpha = 1f,
      config = VersionControlConfig(
        1,
        title = "Aggiornamento",
        alert = "Gentile utente, per continuare a utilizzare l'app è necessario aggiornarla.",
        true,
        null,
        positiveButton = "Aggiorna",
        negativeButton = "Chiudi",
      ),
    )
    SplashContent(state, {})
  }
}
