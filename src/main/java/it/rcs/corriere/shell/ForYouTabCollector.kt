/*
 * Bridges pending For You tab requests into composable state: each tab name from the navigation
 * view model goes through handlePendingSectionTab, whose callback value lands in forYouInitialTab.
 */
package it.rcs.corriere.shell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

import it.rcs.corriere.feature.savedcollections.SavedCollectionsTab
import it.rcs.corriere.navigation.AppNavigationViewModel

@Composable
private fun ForYouTabCollector(
  viewModel: MainShellViewModel,
  appNavigationViewModel: AppNavigationViewModel,
  forYouInitialTab: MutableState<SavedCollectionsTab?>,
) {
  // Keyed on both view models, so collection restarts when either instance changes.
  LaunchedEffect(viewModel, appNavigationViewModel) {
    appNavigationViewModel.pendingForYouTab.collect { targetTabName ->
      // Stash the resolved tab so the FOR_YOU destination can open on it.
      handlePendingSectionTab(targetTabName, viewModel, appNavigationViewModel) {
        forYouInitialTab.value = it
      }
    }
  }
}
