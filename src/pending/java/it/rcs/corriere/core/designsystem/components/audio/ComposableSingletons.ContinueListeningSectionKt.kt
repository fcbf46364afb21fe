/*
 * Holds three composable lambdas. Each one passes a slice of PREVIEW_ITEMS to
 * ContinueListeningSection, along with a fixed liked-state rule, no-op callbacks and Spacing.md
 * padding.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

// Preview content for ContinueListeningSection: a single item, three items with one liked, and all items.
internal object `ComposableSingletons$ContinueListeningSectionKt` {
  /**
   * take(1) returns at most one item, so an empty PREVIEW_ITEMS gives an empty list instead of an
   * error. The provider reports every item as not liked.
   */
  internal val `lambda$-805074329`: @Composable () -> Unit = {
    val items = PREVIEW_ITEMS.take(1)
    ContinueListeningSection(
      items = items,
      isLikedProvider = { articleUrl: String -> false },
      onOpen = { articleUrl: String -> },
      onLike = { articleUrl: String -> },
      onShare = { articleUrl: String -> },
      onDismiss = { articleUrl: String -> },
      modifier = Modifier.padding(Spacing.md),
    )
  }

  /**
   * The provider returns true only when articleUrl equals "2", so just the item with that URL
   * shows as liked. take(3) limits the list to three items.
   */
  internal val `lambda$1318574628`: @Composable () -> Unit = {
    val items = PREVIEW_ITEMS.take(3)
    ContinueListeningSection(
      items = items,
      isLikedProvider = { articleUrl: String -> articleUrl == "2" },
      onOpen = { articleUrl: String -> },
      onLike = { articleUrl: String -> },
      onShare = { articleUrl: String -> },
      onDismiss = { articleUrl: String -> },
      modifier = Modifier.padding(Spacing.md),
    )
  }

  /**
   * Passes the whole list without slicing. All four callbacks ignore their URL, so interactions
   * have no effect.
   */
  internal val `lambda$953737352`: @Composable () -> Unit = {
    val items = PREVIEW_ITEMS
    ContinueListeningSection(
      items = items,
      isLikedProvider = { articleUrl: String -> false },
      onOpen = { articleUrl: String -> },
      onLike = { articleUrl: String -> },
      onShare = { articleUrl: String -> },
      onDismiss = { articleUrl: String -> },
      modifier = Modifier.padding(Spacing.md),
    )
  }
}
