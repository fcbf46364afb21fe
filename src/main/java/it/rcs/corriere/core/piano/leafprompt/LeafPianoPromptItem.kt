package it.rcs.corriere.core.piano.leafprompt

import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.piano.model.PianoPageContext

/**
 * Snapshot dei metadati dell'articolo corrente per la prompt-card del leaf.
 */
data class LeafPianoPromptItem(
    val contentUrl: String,
    val section: String?,
    val type: String?,
    val subSection: String?,
    val priceType: PriceType,
    val tag: String,
    val canonicalUrl: String?,
    val pageContext: PianoPageContext,
    val mode: LeafPromptMode,
)
