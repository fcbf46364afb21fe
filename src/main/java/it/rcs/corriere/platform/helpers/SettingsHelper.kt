/*
 * Signs out of Google with the stored context, without waiting for the result.
 */
package it.rcs.corriere.platform.helpers

import android.content.Context
import it.rcs.corriere.platform.utils.GoogleUtils

class SettingsHelper(private val context: Context) {

    fun logout() {
        GoogleUtils.logout(context)
    }
}
