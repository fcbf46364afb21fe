/*
 * Generic presenter base that holds a view able to supply an optional Android context.
 */
package it.rcs.corriere.views.notifications.presenter

import android.content.Context

abstract class BaseNotificationPresenter<T : BaseNotificationPresenter.View>(val view: T) {

    interface View {
        fun context(): Context?
    }
}
