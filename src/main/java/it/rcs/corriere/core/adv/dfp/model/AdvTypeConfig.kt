/*
 * Ties one AdvFormatType to its list of position configurations.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AdvTypeConfig(
    val type: AdvFormatType,
    val positions: List<AdvPositionConfig>
)
