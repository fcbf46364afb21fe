/*
 * Loads the notification inbox for the topics this device is subscribed to and passes it to the
 * fragment view. loadInbox turns on the loading indicator, reads the subscriptions and requests
 * the inbox on an IO coroutine. Both the success and failure callbacks switch to the main thread
 * before touching the view. A non-empty result is cached in inbox and shown through loadMessages,
 * while a null or empty one shows an empty list.
 */
package it.rcs.corriere.views.notifications.presenter

import android.content.Context
import android.util.Log

import it.rcs.corriere.base.BasePresenter
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.views.notifications.apimanager.InboxMessage
import it.rcs.corriere.views.notifications.apimanager.InboxModuleManager
import it.rcs.corriere.views.notifications.contract.InboxFragmentContract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InboxFragmentPresenter : BasePresenter<InboxFragmentContract.View>(), InboxFragmentContract.Presenter {

    /** Cached inbox **/
    private var inbox: List<InboxMessage> = ArrayList()

    companion object {
        const val TAG = "InboxFragmentPresenter"
    }

    override fun initializeView(view: InboxFragmentContract.View) {
        super.initializeView(view)
        view.mActivity
    }

    override fun loadInbox(context: Context) {
        view.setLoading(true)

        // Topics are read and the inbox is fetched off the main thread
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // Topics are sorted and joined into a single string, so subscriptions b and a become
            // "a,b", sent as a one-element list.
            val savedTopics = TopicsFirebaseUtils.get().subscriptions(context).sorted().joinToString(",")

            InboxModuleManager.get().getInbox(arrayListOf(savedTopics), {
                CoroutineScope(Job() + Dispatchers.Main).launch {
                    Log.i("InboxFragment", it?.joinToString() ?: "")

                    // A null or empty result shows an empty list and leaves the previously cached
                    // inbox unchanged.
                    if (!it.isNullOrEmpty()) {
                        this@InboxFragmentPresenter.inbox = it
                        loadMessages(it)
                    } else {
                        this@InboxFragmentPresenter.loadMessages(arrayListOf())
                    }

                    view.setLoading(false)
                }
            }, {
                // On failure only the loading indicator is cleared, and the list already shown
                // stays as it is.
                CoroutineScope(Job() + Dispatchers.Main).launch {
                    view.setLoading(false)
                }
            })
        }
    }

    private fun showMessageCenterMessages() {
        loadMessages(inbox)
    }

    fun loadMessages(inbox: List<InboxMessage>)
    {
        (view as InboxFragmentContract.View).onInboxListPrepare(inbox)
    }
}
