/*
 * Serializable root pairing an integer version with the list of step entries, decoded or encoded
 * with kotlinx.serialization.
 */
package it.rcs.corriere.feature.onboarding.step

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingStepsJson(
    val version: Int,
    val steps: List<StepJson>
)
