/*
 * Exposes three compile-time string constants, each value being its own name in lowercase.
 */
package it.rcs.corriere.core.domain.article.constants

/**
 * Tag piano abbonamento.
 */
object ArticleWallPianoTags {
    const val P_1 = "p_1"
    const val P_2 = "p_2"
    const val P_0 = "p_0"
}
