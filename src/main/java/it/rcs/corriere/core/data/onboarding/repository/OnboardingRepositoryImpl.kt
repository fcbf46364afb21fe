/*
 * Implements the onboarding repository by passing every call unchanged to one of two stores. The
 * completion flag goes to the local data source. The app-launch flag, the completed step ids and
 * the config version go to the preference data store. It holds no state of its own, so defaults
 * and persistence come entirely from those stores.
 */
package it.rcs.corriere.core.data.onboarding.repository

import it.rcs.corriere.core.data.onboarding.datasource.OnboardingLocalDataSource
import it.rcs.corriere.core.data.onboarding.datasource.OnboardingPreferenceDataStore
import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository

class OnboardingRepositoryImpl(
    private val localDataSource: OnboardingLocalDataSource,
    private val preferenceDataStore: OnboardingPreferenceDataStore
) : OnboardingRepository {

    /**
     * Completion is read and written only through the local data source, never the preference
     * store, so it is kept apart from the launch and step data.
     */
    override suspend fun isOnboardingCompleted(): Boolean {
        return localDataSource.isOnboardingCompleted()
    }

    override suspend fun setOnboardingCompleted(completed: Boolean) {
        localDataSource.setOnboardingCompleted(completed)
    }

    override suspend fun hasAppLaunched(): Boolean {
        return preferenceDataStore.hasAppLaunched()
    }

    override suspend fun setAppLaunched() {
        preferenceDataStore.setAppLaunched()
    }

    override suspend fun getCompletedStepIds(): Set<String> {
        return preferenceDataStore.getCompletedStepIds()
    }

    override suspend fun markStepCompleted(stepId: String) {
        preferenceDataStore.markStepCompleted(stepId)
    }

    override suspend fun clearCompletedSteps() {
        preferenceDataStore.clearCompletedSteps()
    }

    override suspend fun getConfigVersion(): Int {
        return preferenceDataStore.getConfigVersion()
    }

    override suspend fun setConfigVersion(version: Int) {
        preferenceDataStore.setConfigVersion(version)
    }
}
