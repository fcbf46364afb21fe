/*
 * Shows a mutable list of topics as settings rows, one TopicViewHolder per row. The avatar flag,
 * the top-stories id and both callbacks are passed unchanged to each holder. The holder handles
 * taps and changes each TopicItem's checked flag in place. Because of that, this adapter's list
 * always holds the current subscription state. updateItems swaps the contents of that same list
 * and redraws every row.
 */
package it.rcs.corriere.views.notifications.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.main.databinding.RowSettingSectionItemBinding
import it.rcs.corriere.views.detail.OnTopicSubscribedListener
import it.rcs.corriere.views.notifications.adapter.holder.TopicViewHolder

class TopicsListAdapter(
    private val mData: MutableList<TopicItem>, private val haveAvatar: Boolean,
    private val topStoriesId: Int, private val listener: OnTopicSubscribedListener,
    private val onClickListener: (TopicItem) -> Unit
) : RecyclerView.Adapter<TopicViewHolder>() {

    private var mLayoutInflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        val binding = RowSettingSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.context)
        }
        // All holders share these settings, so changing avatars or the top-stories id means
        // creating a new adapter.
        return TopicViewHolder(binding, haveAvatar, topStoriesId, onClickListener, listener)

    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Refills the list that holders' items come from, then rebinds all rows, because no finer
     * change notification is sent.
     */
    fun updateItems(items: List<TopicItem>) {
        mData.clear()
        mData.addAll(items)
        notifyDataSetChanged()
    }
}
