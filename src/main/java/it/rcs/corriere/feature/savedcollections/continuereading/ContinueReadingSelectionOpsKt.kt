@file:JvmName("ContinueReadingSelectionOpsKt")

package it.rcs.corriere.feature.savedcollections.continuereading

/**
 * Selection-set helpers for the Continue Reading selection-delete pattern:
 * toggle, select-all and reconcile.
 */

/**
 * Toggles [articleId] in [selected].
 */
internal fun toggleSelection(selected: Set<String>, articleId: String): Set<String> {
    // Toggling the same id twice yields a set equal to the original.
    return if (articleId in selected) selected - articleId else selected + articleId
}

/**
 * Select-all toggle. If every id in [allIds] is already selected, deselects all (empty
 * set); otherwise selects all (returns the full [allIds] set).
 */
internal fun selectionAfterSelectAllToggle(
    selected: Set<String>,
    allIds: List<String>,
): Set<String> = if (areAllSelected(selected, allIds)) emptySet() else allIds.toSet()

/**
 * Drops ids that are no longer in [currentIds], keeping the iteration order of [selected].
 * Returns [selected] itself when it is empty.
 */
internal fun reconcileSelection(
    selected: Set<String>,
    currentIds: Set<String>,
): Set<String> {
    // Returns the same instance, not a copy.
    if (selected.isEmpty()) return selected
    // intersect keeps the receiver's order, so {b, a} against {a, b, c} gives {b, a}.
    return selected.intersect(currentIds)
}

/**
 * `true` iff every id in [currentIds] is in [selected]. Empty input
 * returns `false` so an empty page doesn't read as "all selected".
 */
internal fun areAllSelected(
    selected: Set<String>,
    currentIds: List<String>,
): Boolean = currentIds.isNotEmpty() && currentIds.all { it in selected }
