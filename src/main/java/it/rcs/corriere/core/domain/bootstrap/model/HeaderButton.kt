/*
 * Immutable value holding a header button's optional descriptors and a non-nullable list of
 * structure elements.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class HeaderButton (
    val type: String?,
    val name: String?,
    val menuReferenceId: String?,
    val validPids: ValidPids?,
    val elements: List<StructureElement>
)
