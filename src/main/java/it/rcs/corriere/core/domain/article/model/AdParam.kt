package it.rcs.corriere.core.domain.article.model

/**
 * One custom targeting key/value pair of an in-article ad block.
 */
data class AdParam(
    val key: String,
    val value: String,
)
