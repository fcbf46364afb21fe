package it.rcs.corriere.core.domain.structure.usecase

import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.structure.model.HomeSection
import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter

/**
 * An element lacking id or name yields no section; the other fields are copied as they are.
 */
internal fun StructureElement.toHomeSectionOrNull(): HomeSection? {
    val itemId = id ?: return null
    val itemName = name ?: return null

    // Only the "ultime_news" section carries category specs built from its children.
    val elements = if (itemId == "ultime_news") {
        this.elements.toUltimeNewsCategorySpecs()
    } else {
        emptyList()
    }

    return HomeSection(
        id = itemId,
        name = itemName,
        url = url,
        type = type,
        elements = elements,
        itemsAudioPillsEnabled = itemsAudioPillsEnabled,
        boxContinueReadingEnabled = boxContinueReadingEnabled
    )
}

/**
 * Hidden children, and children without id or name, are dropped; the rest keep their order. An
 * empty list gives no specs.
 */
private fun List<StructureElement>.toUltimeNewsCategorySpecs(): List<UltimeNewsCategorySpec> {
    return this
        .asSequence()
        .filterNot { it.isHidden }
        .mapNotNull { child ->
            val childId = child.id ?: return@mapNotNull null
            val childName = child.name ?: return@mapNotNull null
            UltimeNewsCategorySpec(
                id = childId,
                name = childName,
                filterBy = UltimeNewsFilter.fromKey(child.filterBy)
            )
        }
        .toList()
}
