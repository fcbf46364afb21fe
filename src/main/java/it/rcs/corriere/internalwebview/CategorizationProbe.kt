/*
 * Models one probe outcome: still pending, confirmed absent, or a category tier.
 */
package it.rcs.corriere.internalwebview

internal sealed interface CategorizationProbe {
    data object Pending : CategorizationProbe

    data object Absent : CategorizationProbe

    data class Tier(val category: Int) : CategorizationProbe
}
