/*
 * Pairs a model id with its list of ad type configurations.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AdvModelConfig(
    val id: String,
    val types: List<AdvTypeConfig>
)
