/*
 * Serializable entry for one step, with string id and type; skippable falls back to true when
 * input omits it.
 */
package it.rcs.corriere.feature.onboarding.step

import kotlinx.serialization.Serializable

@Serializable
data class StepJson(
    val id: String,
    val type: String,
    val skippable: Boolean = true,
)
