/*
 * Stores one onboarding-completed flag in app-private SharedPreferences, and it reads as false
 * until a value is written.
 */
package it.rcs.corriere.core.data.onboarding.datasource

import android.content.Context
import android.content.SharedPreferences

class OnboardingLocalDataSource(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isOnboardingCompleted(): Boolean =
        prefs.getBoolean(KEY_ONBOARDING_COMPLETED, false)

    fun setOnboardingCompleted(completed: Boolean) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        prefs.edit().putBoolean(KEY_ONBOARDING_COMPLETED, completed).apply()
    }
}
