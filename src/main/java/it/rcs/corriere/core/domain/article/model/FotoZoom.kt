/*
 * Pairs a required URL with an optional caption and an optional align string.
 */
package it.rcs.corriere.core.domain.article.model

data class FotoZoom(
    val url: String,
    val caption: String?,
    val align: String?,
)
