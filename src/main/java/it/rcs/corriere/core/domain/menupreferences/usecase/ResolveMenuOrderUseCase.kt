/*
 * Builds the ordered list of home menu section ids, capped at nine, with the user's preferences
 * first and the remaining eligible sections after them in structure order. It takes the
 * structure's first "home" element and indexes its eligible children by id. It then drops
 * preferences that are blank, repeated, fixed or not among those children, and tops up with
 * eligible children not already chosen.
 */
package it.rcs.corriere.core.domain.menupreferences.usecase

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement

class ResolveMenuOrderUseCase {
    operator fun invoke(
        structure: StructureConfig?,
        preferences: List<String>,
    ): List<String> {
        // A missing structure, no home element, or a home without children all give an empty list.
        val homeElement = structure
            ?.elements
            ?.firstOrNull { it.type == "home" }
            ?: return emptyList()
        val homeChildren = homeElement.elements ?: return emptyList()
        val homeChildrenById = homeChildren
            .asSequence()
            .filter(this::isEligible)
            .mapNotNull { child -> child.id?.let { id -> id to child } }
            .toMap()
        val fixedHomeChildIds = homeChildren
            .asSequence()
            .filter { it.fixed }
            .mapNotNull { it.id }
            .toSet()
        val validPreferenceIds = preferences
            .asSequence()
            .filter { it.isNotBlank() }
            .distinct()
            .filter { id -> id !in fixedHomeChildIds && id in homeChildrenById }
            .take(MAX_PREFERENCES)
            .toList()
        val validPreferenceIdSet = validPreferenceIds.toMutableSet()

        // Completes the list with the remaining eligible sections, in structure order
        val filler = homeChildren
            .asSequence()
            .filter(this::isEligible)
            .mapNotNull { it.id }
            .filter { id -> id !in validPreferenceIdSet }
            .take(MAX_PREFERENCES - validPreferenceIds.size)
            .toList()

        // Example: preferences [b, a, b] with eligible children a, b, c give [b, a, c].
        return validPreferenceIds + filler
    }

    private fun isEligible(element: StructureElement): Boolean =
        !element.isHidden && !element.fixed && element.id != ALL_SECTIONS_ID

    private companion object {
        const val ALL_SECTIONS_ID = "all_sections"
        const val MAX_PREFERENCES = 9
    }
}
