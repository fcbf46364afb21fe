/*
 * Holds the string preference key under which the browser identifier is saved.
 */
package it.rcs.corriere.core.data.browserid

import androidx.datastore.preferences.core.stringPreferencesKey

object BrowserIdKeys {
    val BROWSER_ID = stringPreferencesKey("piano_browser_id")
}
