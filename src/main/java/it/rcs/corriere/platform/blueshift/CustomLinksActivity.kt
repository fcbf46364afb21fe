/*
 * Handles Blueshift notification actions by running the base handling first, then routing the deep
 * link to the app's handler.
 */
package it.rcs.corriere.platform.blueshift

import android.os.Bundle
import com.blueshift.pn.BlueshiftNotificationEventsActivity
import it.rcs.corriere.platform.utils.handleNotificationBlueshift

class CustomLinksActivity: BlueshiftNotificationEventsActivity() {

    override fun processAction(action: String?, extraBundle: Bundle?) {
        super.processAction(action, extraBundle)
        // If the bundle or the key is absent, toString on null passes the text "null".
        handleNotificationBlueshift(extraBundle?.get("deep_link_url").toString(), this)
    }

}
