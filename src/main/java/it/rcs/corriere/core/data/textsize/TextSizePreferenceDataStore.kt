package it.rcs.corriere.core.data.textsize

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import it.rcs.corriere.core.domain.textsize.model.TextSizeMode
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.model.TextSizeStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val DATASTORE_NAME = "text_size_preferences"
private const val TAG = "TextSizePrefDataStore"

/**
 * Module-scoped singleton datastore delegate: the `preferencesDataStore`
 * delegate caches the [DataStore] instance, so the same file is never opened
 * by more than one instance.
 */
private val Context.textSizePreferenceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = DATASTORE_NAME,
    corruptionHandler = textSizeCorruptionHandler(),
)

/**
 * Recovery strategy for a corrupted text-size store.
 *
 * Resetting is acceptable for this store because the value is cosmetic UI
 * state: the worst case for the reader is the system default. The file on
 * disk is replaced with empty Preferences rather than crashing the app.
 */
fun textSizeCorruptionHandler(): ReplaceFileCorruptionHandler<Preferences> =
    ReplaceFileCorruptionHandler { exception ->
        Log.e(TAG, "Corrupted text size preferences, resetting to default", exception)
        // An empty store has no mode key, so decoding yields DEFAULT with no extra handling.
        emptyPreferences()
    }

/**
 * Translates the raw key/value store into the [TextSizePreference] value
 * object. A top-level function (not a private member of the datastore class)
 * so the mapping can be tested over hand-built [Preferences] fixtures without
 * a real DataStore.
 *
 * Total and defensive: every unknown, missing, mistyped or out-of-range value
 * maps to [TextSizePreference.DEFAULT] (the system mode).
 *
 * Mode decides what the step means: SYSTEM ignores the stored step, CUSTOM
 * maps it through the ladder. A CUSTOM mode without a step — or with an
 * out-of-ladder index — falls back to DEFAULT.
 */
fun decodeTextSizePreference(preferences: Preferences): TextSizePreference {
    // A value stored under this key name with another type throws ClassCastException on the typed
    // lookup. Catching it keeps decoding total.
    val mode = try {
        preferences[TextSizeKeys.MODE]
    } catch (e: ClassCastException) {
        Log.e(TAG, "Text size preference stored with an unexpected type", e)
        return TextSizePreference.DEFAULT
    }
    // The step is read before the mode is checked, so a mistyped step yields DEFAULT whatever the
    // stored mode is.
    val step = try {
        preferences[TextSizeKeys.STEP]
    } catch (e: ClassCastException) {
        Log.e(TAG, "Text size preference stored with an unexpected type", e)
        return TextSizePreference.DEFAULT
    }

    return when (mode) {
        null -> {
            // Writes always set both keys, so a step without a mode is unexpected. It is logged
            // but otherwise treated like an empty store.
            if (step != null) {
                Log.e(TAG, "Text size step stored without a mode, using default")
            }
            TextSizePreference.DEFAULT
        }
        // Any stored step is ignored here, even a valid one.
        TextSizeModeKey.SYSTEM -> TextSizePreference.DEFAULT
        TextSizeModeKey.CUSTOM -> decodeCustomStep(step)
        else -> {
            Log.e(TAG, "Unknown text size mode '$mode', using default")
            TextSizePreference.DEFAULT
        }
    }
}

private fun decodeCustomStep(rawStep: Int?): TextSizePreference {
    // A missing step and an index that TextSizeStep.of rejects both end up null here and take the
    // same fallback.
    val decoded = rawStep?.let { TextSizeStep.of(it) }
    if (decoded == null) {
        Log.e(TAG, "Invalid custom text size step '$rawStep', using default")
        return TextSizePreference.DEFAULT
    }
    return TextSizePreference(TextSizeMode.CUSTOM, decoded)
}

/**
 * Reads and writes a [TextSizePreference] via one DataStore.
 *
 * Writes always persist both keys: the mode identifier and the preference's
 * step.
 *
 * @param dataStore Injected so a test can hand in its own `DataStore`;
 *   production uses the secondary constructor.
 */
class TextSizePreferenceDataStore(private val dataStore: DataStore<Preferences>) {

    /** Production constructor: the module-scoped singleton datastore. */
    constructor(context: Context) : this(context.textSizePreferenceDataStore)

    /** Reactive view of the stored preference; emits [TextSizePreference.DEFAULT] when unset or invalid. */
    fun read(): Flow<TextSizePreference> = dataStore.data.map { decodeTextSizePreference(it) }

    /** Overwrites the stored preference. */
    suspend fun write(preference: TextSizePreference) {
        // Both keys are set inside one edit transaction, so a reader never sees a new mode paired
        // with an old step.
        dataStore.edit { prefs ->
            prefs[TextSizeKeys.MODE] = when (preference.mode) {
                TextSizeMode.SYSTEM -> TextSizeModeKey.SYSTEM
                TextSizeMode.CUSTOM -> TextSizeModeKey.CUSTOM
            }
            // The step is also stored in SYSTEM mode, where decoding ignores it.
            prefs[TextSizeKeys.STEP] = preference.step.value
        }
    }
}
