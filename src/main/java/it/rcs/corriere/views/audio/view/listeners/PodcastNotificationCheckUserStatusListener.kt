/*
 * Callbacks reporting why a podcast notification subscription cannot go ahead.
 */
package it.rcs.corriere.views.audio.view.listeners

interface PodcastNotificationCheckUserStatusListener {
    fun onUserNotLogged(title: String?)
    fun onNotificationsDisabled()
}
