@file:JvmName("AudioTabAnchorStateKt")

package it.rcs.corriere.shell.featurehint

import it.rcs.corriere.shell.MainTab
import it.rcs.corriere.shell.isAudio

/** Sentinel returned when no Audio tab is present in the ordered bar. */
const val NO_AUDIO_TAB_INDEX: Int = -1

/**
 * Index of the first Audio tab in [tabs] (the ordered bar, left to right), or [NO_AUDIO_TAB_INDEX] when
 * no Audio tab is present.
 */
fun audioTabIndexOf(tabs: List<MainTab>): Int {
    // The first match wins, so a later duplicate Audio tab is ignored.
    tabs.forEachIndexed { index, tab ->
        if (tab.isAudio) return@audioTabIndexOf index
    }
    // Also returned for an empty list.
    return NO_AUDIO_TAB_INDEX
}
