/*
 * Callback for a message the user clicks in the inbox list.
 */
package it.rcs.corriere.views.notifications.listener

import it.rcs.corriere.views.notifications.apimanager.InboxMessage

interface OnMessageListener {
    fun onClickMessage(item: InboxMessage)
}
