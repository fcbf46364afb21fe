/*
 * Pure state transforms for a drag between lists: each finds the tab by id in the source list,
 * returns the same state if it is absent, and inserts it into the target list at a clamped index.
 */
package it.rcs.corriere.feature.home.customizetabs

import it.rcs.corriere.feature.home.customizetabs.model.TabCategory

fun CustomizeTabsState.movedChosenToSuggested(
    categoryId: String,
    toIndex: Int,
): CustomizeTabsState {
    val cat = chosen.find { it.id == categoryId } ?: return this
    val newSuggested = suggested.toMutableList().apply {
        // coerceIn clamps out-of-range drops: on a three-item list, index 99 appends at 3 and -1
        // inserts at 0.
        add(toIndex.coerceIn(0, size), cat)
    }
    return copy(chosen = chosen - cat, suggested = newSuggested.toList())
}

fun CustomizeTabsState.movedSuggestedToChosen(
    categoryId: String,
    toIndex: Int,
): CustomizeTabsState {
    val cat = suggested.find { it.id == categoryId } ?: return this
    val newSuggested = suggested - cat
    val newChosen = chosen.toMutableList().apply {
        add(toIndex.coerceIn(0, size), cat)
    }
    return copy(chosen = newChosen.toList(), suggested = newSuggested)
}
