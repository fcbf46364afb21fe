package it.rcs.corriere.feature.onboarding.step

import android.content.Context
import android.util.Log
import kotlinx.serialization.json.Json

/**
 * Loads the optional onboarding step configuration from `assets/onboarding_steps.json`.
 *
 * If the file is missing or cannot be parsed, [load] returns null.
 */
class OnboardingStepConfigLoader(private val context: Context) {

    /**
     * Extra keys in the asset are skipped rather than failing decode and nulling the whole config.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Loads the step configuration from assets.
     * Returns null if the file does not exist or cannot be parsed.
     */
    fun load(): OnboardingStepsJson? {
        return try {
            val jsonString = context.assets.open(ASSET_FILE_NAME)
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }

            json.decodeFromString(OnboardingStepsJson.serializer(), jsonString)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load onboarding step config from assets", e)
            null
        }
    }

    private companion object {
        const val TAG = "OnbStepConfigLoader"
        const val ASSET_FILE_NAME = "onboarding_steps.json"
    }
}
