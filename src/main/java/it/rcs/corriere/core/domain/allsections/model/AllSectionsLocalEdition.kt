package it.rcs.corriere.core.domain.allsections.model

/**
 * One local edition listed in All Sections: [id] selects it, [name] is shown.
 */
data class AllSectionsLocalEdition(
    val id: String,
    val name: String,
)
