/*
 * Holds an id and a title as one immutable value.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

/**
 * Being a data class, two items are equal only when both id and title match.
 */
data class CityListItemModel(
    val id: String,
    val title: String,
)
