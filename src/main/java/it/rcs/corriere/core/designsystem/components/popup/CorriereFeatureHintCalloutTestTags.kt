package it.rcs.corriere.core.designsystem.components.popup

/**
 * Test tag per le parti interne di [CorriereFeatureHintCallout].
 */
object CorriereFeatureHintCalloutTestTags {
    /**
     * Tests match these exact strings, so changing a value breaks lookups.
     */
    const val BUBBLE = "corriere_feature_hint_callout_bubble"
    const val CLOSE_BUTTON = "corriere_feature_hint_callout_close"
}
