package it.rcs.corriere.feature.home.customizetabs

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.feature.home.customizetabs.model.TabCategory

private const val TAG = "CustomizeTabs"

/**
 * Only the first "home" element is read. A null structure gives an empty list.
 */
internal fun extractHomeNonFixedCategories(structure: StructureConfig?): List<TabCategory> {
    return structure?.elements
        ?.firstOrNull { it.type == "home" }
        ?.elements
        ?.filter { !it.isHidden && !it.fixed && it.id != "all_sections" }
        ?.mapNotNull { it.toTabCategoryOrNull() }
        ?: emptyList()
}

/**
 * Same filters with fixed inverted, so fixed and non-fixed lists never overlap.
 */
internal fun extractHomeFixedCategories(structure: StructureConfig?): List<TabCategory> =
    structure?.elements
        ?.firstOrNull { it.type == "home" }
        ?.elements
        ?.filter { it.fixed && !it.isHidden && it.id != "all_sections" }
        ?.mapNotNull { it.toTabCategoryOrNull() }
        ?: emptyList()

// Elements without an id or a name are skipped.
private fun StructureElement.toTabCategoryOrNull(): TabCategory? {
    val id = id ?: return null
    val name = name ?: return null
    return TabCategory(id, name)
}
