package it.rcs.corriere.feature.onboarding.step

/**
 * Enum representing the available onboarding steps.
 *
 * Each value corresponds to a step that can be shown before the feature pages.
 */
internal enum class OnboardingStepType {
    /** Authentication step. */
    AUTH,
    /** Push notification preferences step. */
    PUSH_PREFERENCES,
    /** CMP Didomi consent collection step. */
    CMP_DIDOMI,
    /** User location permission request step. */
    LOCATION_PERMISSION,
    /** Fallback for unrecognized step types from the JSON asset. */
    UNKNOWN;

    internal companion object {
        /**
         * JSON asset keys for the step types handled by [fromString].
         */
        private object StepTypeKey {
            const val AUTH = "auth"
            const val PUSH_PREFERENCES = "push_preferences"
            const val CMP_DIDOMI = "cmp_didomi"
        }

        /** JSON asset key for the location permission onboarding step. */
        const val LOCATION_PERMISSION_STEP_TYPE =
            "location_permission"

        /**
         * Matching is exact and case-sensitive. Only three keys are mapped; any other string,
         * including "location_permission", becomes UNKNOWN.
         */
        fun fromString(type: String): OnboardingStepType = when (type) {
            StepTypeKey.AUTH -> AUTH
            StepTypeKey.PUSH_PREFERENCES -> PUSH_PREFERENCES
            StepTypeKey.CMP_DIDOMI -> CMP_DIDOMI
            else -> UNKNOWN
        }

        /**
         * Maps raw step type strings to enum values.
         *
         * The location permission step type is mapped directly; every other type is
         * resolved via [fromString].
         *
         * @param type The step type string from the JSON asset.
         * @return The matching enum value, or UNKNOWN for unrecognized types.
         */
        fun resolveForDispatch(type: String): OnboardingStepType =
            when (type) {
                // Checked before fromString, which has no branch for this key; without it location
                // permission would resolve to UNKNOWN.
                LOCATION_PERMISSION_STEP_TYPE -> LOCATION_PERMISSION
                else -> fromString(type)
            }
    }
}
