/*
 * Immutable value pairing a sub-section label with its article action.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ArticleAction

/**
 * Both fields are non-null, so every sub-section needs a label and an action.
 */
data class DwcSubSectionDomain(
    val label: String,
    val action: ArticleAction,
)
