package it.rcs.corriere.core.domain.onboarding.repository

/**
 * Repository interface for managing onboarding-related preferences.
 * This interface is part of the domain layer and defines the contract
 * for onboarding behavior preferences.
 */
interface OnboardingRepository {
    /**
     * Checks if the user has completed the onboarding flow.
     * @return true if onboarding is completed, false otherwise
     */
    suspend fun isOnboardingCompleted(): Boolean

    /**
     * Sets the onboarding completion status.
     * @param completed true if onboarding is completed, false otherwise
     */
    suspend fun setOnboardingCompleted(completed: Boolean)

    /**
     * Gets the set of onboarding step IDs that have been completed.
     * @return a set of completed step IDs
     */
    suspend fun getCompletedStepIds(): Set<String>

    /**
     * Marks an onboarding step as completed.
     * @param stepId the unique identifier of the onboarding step
     */
    suspend fun markStepCompleted(stepId: String)

    /**
     * Clears all completed onboarding steps.
     */
    suspend fun clearCompletedSteps()

    /**
     * Checks if the app has been launched before.
     * @return true if the app has been launched, false otherwise
     */
    suspend fun hasAppLaunched(): Boolean

    /**
     * Marks the app as launched.
     */
    suspend fun setAppLaunched()

    /**
     * Gets the configured onboarding version.
     * @return the onboarding configuration version
     */
    suspend fun getConfigVersion(): Int

    /**
     * Sets the onboarding configuration version.
     * @param version the onboarding configuration version
     */
    suspend fun setConfigVersion(version: Int)
}
