package it.rcs.corriere.shell

import androidx.compose.runtime.Immutable

/** Forwards shell events to [MainShellViewModel.onEvent]. */
@Immutable
public class MainShellEventHandler(
  receiver: MainShellViewModel,
) : (MainShellEvent) -> Unit by { event -> receiver.onEvent(event) }
