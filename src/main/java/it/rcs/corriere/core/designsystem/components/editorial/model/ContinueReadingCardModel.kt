package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * Continue reading card data model.
 */
data class ContinueReadingCardModel(
    val items: List<ContinueReadingItemModel>,
    val selectedIndex: Int = 0,
    val historyLinkLabel: String = "",
)
