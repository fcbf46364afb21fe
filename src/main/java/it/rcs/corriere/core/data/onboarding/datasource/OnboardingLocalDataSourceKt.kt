/*
 * Holds the SharedPreferences file name and key used by OnboardingLocalDataSource.
 */
@file:JvmName("OnboardingLocalDataSourceKt")

package it.rcs.corriere.core.data.onboarding.datasource

internal const val PREFS_NAME = "onboarding_prefs"

internal const val KEY_ONBOARDING_COMPLETED = "onboarding_completed"
