package it.rcs.corriere.shell

import androidx.compose.runtime.Immutable

import it.rcs.corriere.shell.featurehint.AudioSectionHintEvent
import it.rcs.corriere.shell.featurehint.AudioSectionHintViewModel

/** Forwards audio section hint events to [AudioSectionHintViewModel.onEvent]. */
@Immutable
public class AudioSectionHintEventHandler(
  receiver: AudioSectionHintViewModel,
) : (AudioSectionHintEvent) -> Unit by { event -> receiver.onEvent(event) }
