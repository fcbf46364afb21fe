/*
 * An identifier and integer price type that AudioPlayabilityGate implementations evaluate.
 */
package it.rcs.corriere.core.domain.audio.price

data class AudioPlayableContent(
    val id: String,
    val priceType: Int,
)
