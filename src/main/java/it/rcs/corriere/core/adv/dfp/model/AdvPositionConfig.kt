/*
 * Describes one ad position and its ad-unit suffix. The other four fields default to null or
 * empty.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AdvPositionConfig(
    val position: Int,
    val adUnitSuffix: String,
    val repeatEvery: Int? = null,
    val fixed: AdvFixedPosition? = null,
    val params: List<AdvParam> = emptyList(),
    val sizes: List<AdvSizeDfp> = emptyList()
)
