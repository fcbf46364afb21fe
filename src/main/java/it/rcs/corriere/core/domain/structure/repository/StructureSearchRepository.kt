package it.rcs.corriere.core.domain.structure.repository

import it.rcs.corriere.core.domain.bootstrap.model.StructureElement

/**
 * Interfaccia del dominio per la ricerca sull'albero di struttura.
 * Non ha dipendenze Android.
 */
interface StructureSearchRepository {

    /** Cerca un elemento per id. */
    suspend fun findElementById(elementId: String): StructureElement?

    /** Cerca un elemento il cui `url` combacia con quello fornito. */
    suspend fun findElementByUrl(url: String): StructureElement?

    /** Restituisce gli elementi del menu con id = [menuId]. */
    suspend fun getMenuElements(menuId: String): List<StructureElement>

    /** Restituisce gli elementi dei tab della bottom nav. */
    suspend fun getBottomTabElements(): List<StructureElement>
}
