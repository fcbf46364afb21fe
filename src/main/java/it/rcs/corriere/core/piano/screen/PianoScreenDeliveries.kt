package it.rcs.corriere.core.piano.screen

/**
 * Screen-scoped Piano payload bundle, together with the [reason] of the
 * build cycle that produced it.
 */
data class PianoScreenDeliveries(
    val screenKey: PianoScreenKey,
    val reason: PianoExecutionReason,
    val deliveries: Map<String, PianoTemplateDelivery>,
    val trackingSection: String? = null,
    val catalogType: String? = null,
)
