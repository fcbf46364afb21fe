/*
 * Shows a mutable list of inbox messages as RecyclerView rows. Each row is inflated from the
 * notification-item binding and wrapped in an InboxViewHolder. Every holder gets the same
 * listener, so a tap on any row reaches one callback. The adapter reads the list it was given
 * directly, so updateProducts refills that list in place and then redraws the rows.
 */
package it.rcs.corriere.views.notifications.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.main.databinding.RowNotificationItemBinding
import it.rcs.corriere.utils.ItemTouchHelperAdapter
import it.rcs.corriere.views.notifications.adapter.holder.InboxViewHolder
import it.rcs.corriere.views.notifications.apimanager.InboxMessage
import it.rcs.corriere.views.notifications.listener.OnMessageListener

class InboxListAdapter(private val mData: MutableList<InboxMessage>,
                       private val listener: OnMessageListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    private var mLayoutInflater: LayoutInflater? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowNotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.context)
        }
        return InboxViewHolder(binding, listener)

    }

    /**
     * The cast holds because onCreateViewHolder only ever returns InboxViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InboxViewHolder).bind(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Clears the list before adding the new items, so the result is exactly the given items in
     * their given order.
     */
    fun updateProducts(items: List<InboxMessage>) {
        mData.clear()
        mData.addAll(items)
        // No per-item diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }


}
