/*
 * Pairs two integer dimensions, w and h, with a fluid flag that defaults to false.
 */
package it.rcs.corriere.core.adv.dfp.model

data class AdvSizeDfp(
    val w: Int,
    val h: Int,
    val fluid: Boolean = false
)
