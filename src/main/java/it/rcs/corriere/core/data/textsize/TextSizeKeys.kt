package it.rcs.corriere.core.data.textsize

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Preference keys persisting the reader's text size choice. Keys are
 * translated back to the [TextSizePreference] value object by
 * [decodeTextSizePreference].
 *
 * The mode is stored as a stable string identifier ([TextSizeModeKey]) and
 * the step as the raw ladder index: neither depends on the enum's declaration
 * order, so reordering the presets never silently remaps a saved choice onto
 * a different slider position.
 */
internal object TextSizeKeys {

    /** Which mode is active: [TextSizeModeKey.SYSTEM] or [TextSizeModeKey.CUSTOM]. */
    val MODE = stringPreferencesKey("text_size_mode")

    /** Ladder index applied in CUSTOM mode. */
    val STEP = intPreferencesKey("text_size_step")
}
