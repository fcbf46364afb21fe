package it.rcs.corriere.core.domain.userlocal.model

/**
 * Why the user's local edition fell back to a default instead of the stored choice.
 */
public enum class FallbackReason {
    ANONYMOUS,
    HP_SETTINGS_FAILED,
    LOCAL_SECTIONS_FAILED,
    NOT_FOUND_IN_SECTIONS,
    DEVICE_LOCATION_RESOLVED,
}
