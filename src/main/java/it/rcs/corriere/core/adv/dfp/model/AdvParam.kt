package it.rcs.corriere.core.adv.dfp.model

/**
 * One custom targeting key/value pair of an ad position.
 */
data class AdvParam(
    val key: String,
    val value: String,
)
