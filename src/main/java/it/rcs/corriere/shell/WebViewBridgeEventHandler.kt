package it.rcs.corriere.shell

import androidx.compose.runtime.Immutable

import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel

/** Forwards navigation events raised by the WebView bridge to [AppNavigationViewModel.onEvent]. */
@Immutable
public class WebViewBridgeEventHandler(
  receiver: AppNavigationViewModel,
) : (AppNavigationEvent) -> Unit by { receiver.onEvent(it) }
