/*
 * Shows a horizontal band of podcast entries inside one home-page row. The outer holder binds the
 * band model, then passes the entry list to a nested RecyclerView whose Adapter binds each entry
 * with the click listener and this row's adapter position. After an entry is laid out, a posted
 * callback reads its height. The Adapter keeps the tallest height seen and reports only new maxima
 * through OnPodcastBandSubItemHeightChange, and the holder applies each one as the nested list's
 * minimum height. boundHpPosition decides whether a bind reuses the nested adapter or builds a new
 * one.
 */
package it.rcs.corriere.views.home.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder

import it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem
import it.rcs.corriere.main.databinding.PortadillaPodcastBandItemBinding
import it.rcs.corriere.main.databinding.PortadillaPodcastBandListItemBinding

/**
 * The constructor is private, so instances come only from onCreateViewHolder.
 */
class PodcastBandItemViewHolder private constructor(private val binding: PortadillaPodcastBandItemBinding, private val listener: OnPodcastBandClickListener): UEViewHolder(binding.root) {

    companion object {

        @JvmStatic
        fun onCreateViewHolder(viewGroup: ViewGroup, listener: OnPodcastBandClickListener) : PodcastBandItemViewHolder {
            val binding = PortadillaPodcastBandItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return PodcastBandItemViewHolder(binding, listener)
        }

    }

    override fun hasToPreload(): Boolean = false

    /**
     * Row position the current nested adapter was built for. It starts as NO_POSITION, and the
     * first bind always builds an adapter because none is set yet.
     */
    private var boundHpPosition = RecyclerView.NO_POSITION

    /**
     * The band binding is flushed before the nested list is filled. A null items list leaves the
     * nested adapter and its old entries in place.
     */
    fun onBind(item: NoticiaPodcastBandItem) {
        binding.let {
            it.model = item
            it.executePendingBindings()
        }

        item.items?.let{bindRecycler(it)}
    }

    /**
     * Returns null while the nested list has no adapter, which sends the first bind down the
     * create branch.
     */
    private fun getRecyclerAdapter() = binding.recycler.adapter as Adapter?

    private fun bindRecycler(adapterSource: List<NoticiaPodcastBandItem.Item>) {
        // The adapter is reused while the holder stays at the same position, and only the list
        // is swapped. A bind at a different position gets a new adapter with that position.
        val adapter = getRecyclerAdapter()
        // For example, a holder that held row 3 and is now bound at row 7 sees 7 != 3, so it gets
        // a new adapter and click callbacks carry 7.
        val position = absoluteAdapterPosition
        if (adapter != null && position == boundHpPosition) {
            adapter.setDataSource(adapterSource)
        } else {
            boundHpPosition = position
            // The anonymous callback captures this holder, so height reports go to the holder that
            // owns this adapter.
            binding.recycler.adapter = Adapter(adapterSource, position, listener, object:
                OnPodcastBandSubItemHeightChange {
                override fun onPodcastItemHeightChanged(highestMeasuredItem: Int) {
                    setRecyclerHeight(highestMeasuredItem)
                }

            })
        }
    }

    private fun setRecyclerHeight(newHeight: Int) {
        // While one adapter serves the holder this height only grows, because the adapter reports
        // strictly larger heights; a new adapter (a bind at another position) starts from its
        // first row again.
        binding.recycler.minimumHeight = newHeight
    }

    override fun recycleHolder() {}


    /**
     * portadaHpPostion is fixed for the adapter's lifetime and is handed to every entry binding.
     * highestItemMeasured is per adapter, so a rebuilt adapter starts again from zero.
     */
    class Adapter(private var source: List<NoticiaPodcastBandItem.Item>, private val portadaHpPostion: Int, private val listener: OnPodcastBandClickListener, private val itemHeightNotifier: OnPodcastBandSubItemHeightChange): RecyclerView.Adapter<Adapter.MyViewHolder>() {

        private var highestItemMeasured = 0

        inner class MyViewHolder(private val binding: PortadillaPodcastBandListItemBinding): RecyclerView.ViewHolder(binding.root) {
            fun onBind(item: NoticiaPodcastBandItem.Item) {
                binding.let {
                    it.model = item
                    it.listener = this@Adapter.listener
                    it.portadaHpPosition = this@Adapter.portadaHpPostion
                    it.executePendingBindings()

                }
                // Posting defers the read until after the current layout pass. A view that is
                // still unmeasured reports 0, which measureItem ignores because it needs a
                // strictly larger value.
                binding.root.post {
                    measureItem(binding.root.measuredHeight)
                }
            }
        }
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MyViewHolder {
            val binding =
                PortadillaPodcastBandListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return MyViewHolder(binding)
        }

        override fun getItemCount(): Int = source.size

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.onBind(source[position])
        }

        /**
         * Only the list reference is swapped and every row is redrawn. highestItemMeasured is
         * kept, so a shorter new list cannot lower the minimum height.
         */
        fun setDataSource(newSource: List<NoticiaPodcastBandItem.Item>) {
            source = newSource
            notifyDataSetChanged()
        }

        /**
         * For example, heights 120, 150 and 140 arrive in that order. 120 and 150 are reported and
         * 140 is not, so the minimum height stays at 150.
         */
        private fun measureItem(measuredHeight: Int) {
            if (measuredHeight > highestItemMeasured) {
                highestItemMeasured = measuredHeight
                itemHeightNotifier.onPodcastItemHeightChanged(measuredHeight)
            }
        }
    }

    /**
     * Set on each entry's binding together with the row position, which the callback receives as
     * portadaHpPosition.
     */
    interface OnPodcastBandClickListener {
        fun onPodcastBandItemClick(item: NoticiaPodcastBandItem.Item, portadaHpPosition: Int)
    }

    interface OnPodcastBandSubItemHeightChange {
        fun onPodcastItemHeightChanged(highestMeasuredItem: Int)
    }
}
