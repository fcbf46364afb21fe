/*
 * Shows a horizontal band of video entries in a home-page row, with a nested RecyclerView that
 * holds one adapter per row position. The holder binds the band model and then fills or rebuilds
 * the nested Adapter. Each entry binding gets the click listener and the row position. Posted
 * measurements flow from the entry views to the Adapter, which forwards only larger heights to the
 * holder through OnVideoBandSubItemHeightChange. The holder uses each forwarded height as the
 * nested list's minimum height.
 */
package it.rcs.corriere.views.home.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder

import it.rcs.corriere.data.dto.news.NoticiaVideoBandItem
import it.rcs.corriere.main.databinding.PortadilaVideoBandListItemBinding
import it.rcs.corriere.main.databinding.PortadillaVideoBandItemBinding

//dato che l'altezza dell'item viene letta post-inflate, prima bindiamo poi assegnamo l'altezza al recycler.
class VideoBandItemViewHolder private constructor(private val binding: PortadillaVideoBandItemBinding, private val listener: OnVideoBandClickListener): UEViewHolder(binding.root) {

    companion object {

        @JvmStatic
        fun onCreateViewHolder(viewGroup: ViewGroup, listener: OnVideoBandClickListener) : VideoBandItemViewHolder {
            val binding = PortadillaVideoBandItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return VideoBandItemViewHolder(binding, listener)
        }

    }

    override fun hasToPreload(): Boolean = false

    /**
     * NO_POSITION until the first bind. It is compared with absoluteAdapterPosition to choose
     * between reusing the adapter and building a new one.
     */
    private var boundHpPosition = RecyclerView.NO_POSITION

    /**
     * When items is null, bindRecycler is skipped and the nested list keeps whatever adapter and
     * entries it had.
     */
    fun onBind(item: NoticiaVideoBandItem) {
        binding.let {
            it.model = item
            it.executePendingBindings()
        }

        item.items?.let{bindRecycler(it)}
    }

    /**
     * The nullable cast yields null before any adapter is set.
     */
    private fun getRecyclerAdapter() = binding.recycler.adapter as Adapter?

    private fun bindRecycler(adapterSource: List<NoticiaVideoBandItem.Item>) {
        // The adapter is reused while the holder stays at the same position, and only the list
        // is swapped. A bind at a different position gets a new adapter with that position.
        val adapter = getRecyclerAdapter()
        // For example, a holder moved from row 2 to row 5 compares 5 with 2 and builds a new
        // adapter, so clicks report 5 instead of 2.
        val position = absoluteAdapterPosition
        if (adapter != null && position == boundHpPosition) {
            adapter.setDataSource(adapterSource)
        } else {
            boundHpPosition = position
            binding.recycler.adapter = Adapter(adapterSource, position, listener, object: OnVideoBandSubItemHeightChange {
                override fun onVideoItemHeightChanged(highestMeasuredItem: Int) {
                    setRecyclerHeight(highestMeasuredItem)
                }

            })
        }
    }

    /**
     * The value can only rise while one adapter is in use, because the adapter forwards strictly
     * larger heights. A new adapter starts again from its first measured row.
     */
    private fun setRecyclerHeight(newHeight: Int) {
        binding.recycler.minimumHeight = newHeight
    }

    override fun recycleHolder() {}


    class Adapter(private var source: List<NoticiaVideoBandItem.Item>, private val portadaHpPostion: Int, private val listener: OnVideoBandClickListener, private val itemHeightNotifier: OnVideoBandSubItemHeightChange): RecyclerView.Adapter<Adapter.MyViewHolder>() {

        /**
         * Tallest entry height this adapter has reported. It starts at 0 for every new adapter.
         */
        private var highestItemMeasured = 0

        inner class MyViewHolder(private val binding: PortadilaVideoBandListItemBinding): RecyclerView.ViewHolder(binding.root) {
            fun onBind(item: NoticiaVideoBandItem.Item) {
                binding.let {
                    it.model = item
                    it.listener = this@Adapter.listener
                    it.portadaHpPosition = this@Adapter.portadaHpPostion
                    it.executePendingBindings()

                }
                // The measured height is read in a posted runnable, after layout. An unmeasured
                // view gives 0, and that value is never forwarded.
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
                PortadilaVideoBandListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return MyViewHolder(binding)
        }

        override fun getItemCount(): Int = source.size

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.onBind(source[position])
        }

        /**
         * highestItemMeasured is not reset here, so new data at the same position cannot shrink
         * the list's minimum height.
         */
        fun setDataSource(newSource: List<NoticiaVideoBandItem.Item>) {
            source = newSource
            notifyDataSetChanged()
        }

        /**
         * For example, heights 200, 180 and 260 forward 200 and then 260. 180 is dropped because
         * it is not above 200.
         */
        private fun measureItem(measuredHeight: Int) {
            if (measuredHeight > highestItemMeasured) {
                highestItemMeasured = measuredHeight
                itemHeightNotifier.onVideoItemHeightChanged(measuredHeight)
            }
        }
    }

    /**
     * Receives the tapped entry and the row position that the adapter passes to each binding.
     */
    interface OnVideoBandClickListener {
        fun onVideoBandItemClick(item: NoticiaVideoBandItem.Item, portadaHpPosition: Int)
    }

    interface OnVideoBandSubItemHeightChange {
        fun onVideoItemHeightChanged(highestMeasuredItem: Int)
    }
}
