package it.rcs.corriere.core.domain.structure.model

/**
 * Definizione di una categoria di filtro "ultime news" (id, nome e filtro).
 */
data class UltimeNewsCategorySpec(
    val id: String,
    val name: String,
    val filterBy: UltimeNewsFilter,
)
