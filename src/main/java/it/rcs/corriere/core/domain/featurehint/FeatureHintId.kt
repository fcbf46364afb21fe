package it.rcs.corriere.core.domain.featurehint

/**
 * One-time feature hint. [storageKey] names its "seen" flag in storage, so it must never change.
 */
enum class FeatureHintId(val storageKey: String) {
    AUDIO_SECTION("audio_section"),
}
