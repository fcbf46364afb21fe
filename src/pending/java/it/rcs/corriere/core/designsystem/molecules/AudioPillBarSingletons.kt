/*
 * Two AudioPillBar renderings built from the same five pills, differing only in selectedIndex.
 * Each lambda rebuilds its own pill list on every composition.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * The click handler is wrapped in remember, so recompositions reuse the same do-nothing lambda
 * instead of allocating a new one.
 */
val audioPillBarSelectedFirst: @Composable () -> Unit = {
    val pills = listOf(
        AudioPillUi("in-evidenza", "In evidenza"),
        AudioPillUi("daily", "Daily"),
        AudioPillUi("geopolitica", "Geopolitica"),
        AudioPillUi("economia", "Economia"),
        AudioPillUi("saved-contents", "I miei contenuti"),
    )
    AudioPillBar(
        pills = pills,
        selectedIndex = 0,
        onPillClick = remember { {} },
    )
}

/**
 * Identical to the previous lambda except that selectedIndex is 1 instead of 0.
 */
val audioPillBarSelectedSecond: @Composable () -> Unit = {
    val pills = listOf(
        AudioPillUi("in-evidenza", "In evidenza"),
        AudioPillUi("daily", "Daily"),
        AudioPillUi("geopolitica", "Geopolitica"),
        AudioPillUi("economia", "Economia"),
        AudioPillUi("saved-contents", "I miei contenuti"),
    )
    AudioPillBar(
        pills = pills,
        selectedIndex = 1,
        onPillClick = remember { {} },
    )
}
