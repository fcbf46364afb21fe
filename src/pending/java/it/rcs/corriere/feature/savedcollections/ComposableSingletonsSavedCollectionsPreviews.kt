/*
 * Supplies preview renderings of SavedCollectionsContent, each built from a SavedCollectionsState
 * that differs only in the selected tab and in whether groups come from previewArticleGroups().
 * There are two lambdas with identical bodies for each of three states: ALL without groups,
 * MY_COLLECTIONS without groups, and ALL with preview groups. Each lambda is a val of the object,
 * so it is built once.
 */
package it.rcs.corriere.feature.savedcollections

import androidx.compose.runtime.Composable

/**
 * Lambda composable singleton delle anteprime di [SavedCollectionsContent].
 */
object `ComposableSingletons$SavedCollectionsPreviewsKt` {
  internal val `lambda$-794037572`: @Composable () -> Unit =
    {
      SavedCollectionsContent(state = SavedCollectionsState(selectedTab = SavedCollectionsTab.ALL))
    }

  internal val `lambda$-654467914`: @Composable () -> Unit =
    {
      SavedCollectionsContent(state = SavedCollectionsState(selectedTab = SavedCollectionsTab.ALL))
    }

  internal val `lambda$-2069874789`: @Composable () -> Unit =
    {
      SavedCollectionsContent(
        state = SavedCollectionsState(selectedTab = SavedCollectionsTab.MY_COLLECTIONS)
      )
    }

  internal val `lambda$-418529289`: @Composable () -> Unit =
    {
      SavedCollectionsContent(
        state = SavedCollectionsState(selectedTab = SavedCollectionsTab.MY_COLLECTIONS)
      )
    }

  /**
   * This and the next lambda are the only ones that pass groups; the other four leave groups at
   * the state's default.
   */
  internal val `lambda$-1022199937`: @Composable () -> Unit =
    {
      SavedCollectionsContent(
        state = SavedCollectionsState(
          selectedTab = SavedCollectionsTab.ALL,
          groups = previewArticleGroups(),
        )
      )
    }

  internal val `lambda$723645331`: @Composable () -> Unit =
    {
      SavedCollectionsContent(
        state = SavedCollectionsState(
          selectedTab = SavedCollectionsTab.ALL,
          groups = previewArticleGroups(),
        )
      )
    }
}
