package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.ArticleAction

/** Una sotto-sezione con etichetta e azione associata */
data class DwcSubSection(
    val label: String,
    val action: ArticleAction,
)
