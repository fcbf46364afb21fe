/*
 * Serializable ad slot size with width, height and a fluid flag that defaults to false.
 */
package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdvSizeDto(
    val w: Int,
    val h: Int,
    val fluid: Boolean = false
)
