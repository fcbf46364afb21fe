package it.rcs.corriere.core.data.theme

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import it.rcs.corriere.core.domain.theme.model.ThemeOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Extension on [Context] that lazily creates a single [DataStore] instance
 * associated with the application's theme preferences.
 */
internal val Context.themePreferenceDataStore: DataStore<Preferences> by preferencesDataStore(name = "theme_preferences")

/** Preference key used to store the selected theme. */
private val SELECTED_THEME_KEY = stringPreferencesKey("selected_theme")

/** Reads the persisted [ThemeOption] or defaults to [ThemeOption.SYSTEM]. */
fun DataStore<Preferences>.readTheme(): Flow<ThemeOption> {
    // Any stored value other than "LIGHT" or "DARK", including a missing key or "SYSTEM", maps to
    // SYSTEM.
    return data.map { preferences ->
        when (preferences[SELECTED_THEME_KEY]) {
            "LIGHT" -> ThemeOption.LIGHT
            "DARK" -> ThemeOption.DARK
            else -> ThemeOption.SYSTEM
        }
    }
}

/** Persists the chosen [theme] to Preferences DataStore. */
suspend fun DataStore<Preferences>.saveTheme(theme: ThemeOption) {
    edit { prefs ->
        prefs[SELECTED_THEME_KEY] = when (theme) {
            // These strings must stay equal to the ones readTheme compares against, or saved
            // choices read back as SYSTEM.
            ThemeOption.LIGHT -> "LIGHT"
            ThemeOption.DARK -> "DARK"
            ThemeOption.SYSTEM -> "SYSTEM"
        }
    }
}
