package it.rcs.corriere.views.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.main.databinding.RowNotificationTopicsDetailBinding
import it.rcs.corriere.views.detail.adapter.holder.TopicsDetailNewsViewHolder

/**
 * The notification topics of an article, one row each. The rows change checked on the items
 * themselves, so the caller reads the choices back from the list it passed.
 */
class DetailTopicsAdapter(
    private val items: List<TopicItem>
) : RecyclerView.Adapter<TopicsDetailNewsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicsDetailNewsViewHolder =
        TopicsDetailNewsViewHolder(
            RowNotificationTopicsDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: TopicsDetailNewsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
