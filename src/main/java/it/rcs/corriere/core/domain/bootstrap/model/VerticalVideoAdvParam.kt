package it.rcs.corriere.core.domain.bootstrap.model

/**
 * One custom targeting key/value pair of the vertical video ads.
 */
data class VerticalVideoAdvParam(
    val key: String,
    val value: String,
)
