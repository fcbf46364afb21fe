/*
 * Defines the inbox screen's contracts: the presenter exposes loadInbox taking a Context, and the
 * view receives InboxMessage lists through onInboxListPrepare plus base loading behaviour.
 */
package it.rcs.corriere.views.notifications.contract

import android.content.Context

import it.rcs.corriere.base.BaseContract
import it.rcs.corriere.views.notifications.apimanager.InboxMessage

interface InboxFragmentContract {
    interface View: BaseContract.View, BaseContract.LoadingView{
        fun onInboxListPrepare(items: List<InboxMessage>)
    }

    interface Presenter: BaseContract.Presenter<View>{
        fun loadInbox(context: Context)
    }
}
