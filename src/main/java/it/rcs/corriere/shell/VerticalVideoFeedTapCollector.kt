/*
 * Turns vertical video feed taps into navigation: while composed, it collects the effects and
 * sends each OpenPlayer effect as NavigateToVerticalVideo, copying its playlist id, start index
 * and source.
 */
package it.rcs.corriere.shell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.verticalvideo.landing.VerticalVideoFeedTapEffect

import kotlinx.coroutines.flow.Flow

@Composable
private fun VerticalVideoFeedTapCollector(
  effects: Flow<VerticalVideoFeedTapEffect>,
  appNavigationViewModel: AppNavigationViewModel,
) {
  // Keyed on the flow alone, so a new flow cancels the old collection and starts a fresh one.
  LaunchedEffect(effects) {
    effects
      .collect { effect ->
        when (effect) {
          is VerticalVideoFeedTapEffect.OpenPlayer ->
            appNavigationViewModel.onEvent(
              AppNavigationEvent.NavigateToVerticalVideo(
                playlistId = effect.playlistId,
                startIndex = effect.startIndex,
                source = effect.source,
              ),
            )
        }
      }
  }
}
