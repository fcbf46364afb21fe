/*
 * Holds two fixed composable contents that call CorriereEditorialEmptyState with hard-coded
 * Italian text and an empty discover handler, so the two differ only in title and body.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

// Preview contents for CorriereEditorialEmptyState.
@Suppress("ktlint")
public object ComposableSingletonsCorriereEditorialEmptyStateKt {
  /**
   * This variant passes a null body, so body must be a nullable parameter.
   */
  internal val lambda_1646325302: @Composable () -> Unit = {
    CorriereEditorialEmptyState(title = "Nessun articolo firmato", body = null, discoverLabel =
        "Configura le notifiche", onDiscoverClick = {  })
  }

  /**
   * This variant keeps the same discover label and empty click handler but supplies a body text.
   */
  internal val lambda_1959669948: @Composable () -> Unit = {
    CorriereEditorialEmptyState(title = "Nessuna news disponibile", body =
        "Configura le notifiche per restare aggiornato sui temi che ti interessano.",
        discoverLabel = "Configura le notifiche", onDiscoverClick = {  })
  }
}
