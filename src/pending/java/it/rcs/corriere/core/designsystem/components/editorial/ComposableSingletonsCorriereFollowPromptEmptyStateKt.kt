/*
 * Holds three fixed composable contents that call CorriereFollowPromptEmptyState with hard-coded
 * Italian text and an empty onAction handler, varying the title and whether a description is
 * passed.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable

// Preview contents for CorriereFollowPromptEmptyState.
@Suppress("ktlint")
public object ComposableSingletonsCorriereFollowPromptEmptyStateKt {
  /**
   * This is the only variant that sets emptyDescription. The other two omit it, which Kotlin
   * allows only because that parameter has a default value.
   */
  internal val lambda_479192484: @Composable () -> Unit = {
    CorriereFollowPromptEmptyState(emptyTitle = "Nessun aggiornamento recente", emptyActionLabel =
        "Configura le notifiche", onAction = {  }, emptyDescription =
        "Le Firme che segui non hanno ancora pubblicato nuovi contenuti. Aggiungine altre per non perderti le novit\u00e0!")
  }

  /**
   * This variant matches the next one except for its title wording.
   */
  internal val lambda_1346066014: @Composable () -> Unit = {
    CorriereFollowPromptEmptyState(emptyTitle =
        "Segui le tue live preferite per ricevere gli aggiornamenti in tempo reale",
        emptyActionLabel = "Configura le notifiche", onAction = {  })
  }

  /**
   * This variant omits emptyDescription, so the default value applies.
   */
  internal val lambda_1585985244: @Composable () -> Unit = {
    CorriereFollowPromptEmptyState(emptyTitle =
        "Segui le tue firme preferite per ricevere gli aggiornamenti in tempo reale",
        emptyActionLabel = "Configura le notifiche", onAction = {  })
  }
}
