package it.rcs.corriere.feature.home.customizetabs.model

/**
 * A home section that can be placed among the home tabs: its structure [id] and display [name].
 */
data class TabCategory(
    val id: String,
    val name: String,
)
