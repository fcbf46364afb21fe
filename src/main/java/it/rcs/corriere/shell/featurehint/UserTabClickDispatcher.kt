/*
 * Reports an audio-tab tap to the hint handler, then always selects the tapped tab.
 */
package it.rcs.corriere.shell.featurehint

import it.rcs.corriere.shell.MainShellEvent
import it.rcs.corriere.shell.MainTab
import it.rcs.corriere.shell.isAudio

fun dispatchUserTabClick(
    tabs: List<MainTab>,
    index: Int,
    onHintEvent: (AudioSectionHintEvent) -> Unit,
    onShellEvent: (MainShellEvent) -> Unit,
) {
    // If the index is out of range, getOrNull gives null, so only the selection is sent.
    if (tabs.getOrNull(index)?.isAudio == true) {
        onHintEvent(AudioSectionHintEvent.AudioTabTapped)
    }
    onShellEvent(MainShellEvent.SelectTab(index))
}
