/*
 * Immutable value holding an id, name, nullable icon string and selection flag; equality compares
 * all four fields.
 */
package it.rcs.corriere.core.designsystem.components

data class BottomNavItem(
    val id: String,
    val name: String,
    val icon: String?,
    val isSelected: Boolean
)
