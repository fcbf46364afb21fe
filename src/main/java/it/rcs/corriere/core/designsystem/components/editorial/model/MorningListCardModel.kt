/*
 * Holds card items plus a selected index that defaults to 0.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class MorningListCardModel(
    val items: List<ContinueReadingItemModel>,
    val selectedIndex: Int = 0
)
