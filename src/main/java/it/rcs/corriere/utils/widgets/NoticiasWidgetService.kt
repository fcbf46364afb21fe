/*
 * Gives each widget list a new NoticiasRemoteViewsFactory built with the application context.
 */
package it.rcs.corriere.utils.widgets

import android.content.Intent
import android.widget.RemoteViewsService

class NoticiasWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = NoticiasRemoteViewsFactory(this.applicationContext, intent)

}
