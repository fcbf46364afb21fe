package it.rcs.corriere.shell

import androidx.compose.runtime.Immutable

import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel

/** Forwards navigation events raised from the feed to [AppNavigationViewModel.onEvent]. */
@Immutable
public class NavigateFromFeedHandler(
  receiver: AppNavigationViewModel,
) : (AppNavigationEvent) -> Unit by { event -> receiver.onEvent(event) }
