/*
 * Tracks consecutive absent categorization polls within a single navigation. Each record call
 * returns a new tracker, and absence is confirmed once the streak reaches the confirmation
 * threshold.
 */
package it.rcs.corriere.internalwebview

internal data class CategorizationAbsenceTracker(
    val consecutiveAbsent: Int = 0,
    val navigationStarts: Int = 0,
) {
    val isAbsenceConfirmed: Boolean
        get() = consecutiveAbsent >= CATEGORIZATION_ABSENT_CONFIRMATIONS

    fun record(absent: Boolean, targetNavigationStarts: Int): CategorizationAbsenceTracker {
        val sameNavigation = targetNavigationStarts == navigationStarts
        // A changed navigation count restarts the streak from zero.
        val streak = if (sameNavigation) consecutiveAbsent else 0
        // Example: a streak of 1 plus an absent poll on the same navigation gives 2, which
        // confirms absence.
        val next = if (absent && targetNavigationStarts > 0) streak + 1 else 0
        return CategorizationAbsenceTracker(
            consecutiveAbsent = next,
            navigationStarts = targetNavigationStarts,
        )
    }
}
