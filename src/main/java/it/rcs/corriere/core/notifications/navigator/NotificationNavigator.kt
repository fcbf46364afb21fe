/*
 * Contract with one method that receives a notification's deep-link Uri to handle.
 */
package it.rcs.corriere.core.notifications.navigator

import android.net.Uri

interface NotificationNavigator {
    fun handleDeepLink(uri: Uri)
}
