package it.rcs.corriere.core.domain.bootstrap.model

import it.rcs.corriere.core.domain.article.model.ArticleDetailStructureConfig

/**
 * Config di struttura; le sezioni vivono in [elements].
 */
data class StructureConfig(
    val id: String?,
    val type: String?,
    val elements: List<StructureElement>,
    val menus: List<Menu>,
    /**
     * Schema opzionale del dettaglio articolo.
     */
    val articleDetailStructure: ArticleDetailStructureConfig? = null
) {
    /** Primo elemento di tipo "audio", se presente. */
    val audioElement: StructureElement?
        get() = elements.firstOrNull { it.type == "audio" }
}
