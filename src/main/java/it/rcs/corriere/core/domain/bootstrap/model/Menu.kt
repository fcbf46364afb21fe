/*
 * Pairs an optional menu id with its list of structure elements.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class Menu(val id: String?, val elements: List<StructureElement>)
