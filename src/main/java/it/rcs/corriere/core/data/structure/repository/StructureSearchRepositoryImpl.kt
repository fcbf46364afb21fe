/*
 * Finds structure elements in the bootstrap repository's cached structure, by id or url through a
 * depth-first search, or as the visible top-level elements or one menu's elements. Each method
 * reads the cache afresh and returns null or an empty list when none is cached; nothing is kept
 * between calls.
 */
package it.rcs.corriere.core.data.structure.repository

import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.structure.repository.StructureSearchRepository

class StructureSearchRepositoryImpl(
    private val bootstrapRepository: BootstrapRepository,
) : StructureSearchRepository {

    override suspend fun findElementById(elementId: String): StructureElement? {
        val structure = bootstrapRepository.getCachedStructure() ?: return null
        // Top-level elements are searched before any menu, so a match there wins over one with the
        // same id inside a menu; menus are then tried in list order.
        return searchInElements(structure.elements) { it.id == elementId }
            ?: structure.menus
                .firstNotNullOfOrNull { menu ->
                    searchInElements(menu.elements) { it.id == elementId }
                }
    }

    override suspend fun findElementByUrl(url: String): StructureElement? {
        val structure = bootstrapRepository.getCachedStructure() ?: return null
        return searchInElements(structure.elements) { it.url == url }
            ?: structure.menus
                .firstNotNullOfOrNull { menu ->
                    searchInElements(menu.elements) { it.url == url }
                }
    }

    override suspend fun getBottomTabElements(): List<StructureElement> {
        val structure = bootstrapRepository.getCachedStructure() ?: return emptyList()
        // Only first-level elements are filtered; nested hidden flags are not checked.
        return structure.elements.filter { !it.isHidden }
    }

    override suspend fun getMenuElements(menuId: String): List<StructureElement> {
        val structure = bootstrapRepository.getCachedStructure() ?: return emptyList()
        // An unknown menuId gives an empty list, not null.
        return structure.menus.firstOrNull { it.id == menuId }?.elements.orEmpty()
    }

    /**
     * Pre-order depth-first: a matching parent is returned before its children are visited,
     * otherwise the first match among the children's subtrees, in list order.
     */
    private fun searchInElements(
        elements: List<StructureElement>,
        predicate: (StructureElement) -> Boolean,
    ): StructureElement? = elements.firstNotNullOfOrNull { element ->
        if (predicate(element)) element
        else searchInElements(element.elements, predicate)
    }

}
