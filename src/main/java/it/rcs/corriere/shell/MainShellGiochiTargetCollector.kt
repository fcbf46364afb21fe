/*
 * Routes pending games deep-link targets. For each target, it waits for the tab whose type is
 * "games", stores the target and selects that tab. It then consumes the target whether or not the
 * tab was found.
 */
package it.rcs.corriere.shell

import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel

@Composable
private fun MainShellGiochiTargetCollector(
  viewModel: MainShellViewModel,
  appNavigationViewModel: AppNavigationViewModel,
  pendingGiochiTarget: MutableState<String?>,
) {
  // Keyed on both view models, so collection restarts when either changes.
  LaunchedEffect(viewModel, appNavigationViewModel) {
    appNavigationViewModel.pendingGiochiTarget.collect { target ->
      val targetIndex = viewModel.awaitTabIndex { it.type == "games" }
      // A null index means no "games" tab was found, so the target is only logged and dropped.
      if (targetIndex != null) {
        Log.i(
          TAG_DEEP_LINK_ROUTING,
          "pendingGiochiTarget — selecting GAMES tab + forwarding game",
        )
        pendingGiochiTarget.value = target
        viewModel.onEvent(MainShellEvent.SelectTab(targetIndex, false))
      } else {
        Log.w(
          TAG_DEEP_LINK_ROUTING,
          "pendingGiochiTarget dropped — GAMES tab absent from bootstrap",
        )
      }
      // The target is consumed whether or not the GAMES tab was found.
      appNavigationViewModel.onEvent(AppNavigationEvent.ConsumeGiochiTarget)
    }
  }
}
