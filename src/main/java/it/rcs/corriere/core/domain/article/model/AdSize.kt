/*
 * Holds an ad's width and height plus a nullable amznUuid value.
 */
package it.rcs.corriere.core.domain.article.model

data class AdSize(
    val width: Int,
    val height: Int,
    val amznUuid: String?,
)
