/*
 * Shows a podcast series header row: a background colour, genre and episode count placed into
 * string resources, and the summary, each text rendered from HTML.
 */
package it.rcs.corriere.views.news.holder

import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.podcasts.PodcastTitle

class PodcastSeriesTitleViewHolder(v: View) : RecyclerView.ViewHolder(v)
{
    fun bind(item: PodcastTitle)
    {
        val container = itemView.findViewById<LinearLayout>(R.id.main_container_view)
        // Color.parseColor throws IllegalArgumentException when backgroundColor is not in a form
        // it accepts.
        container.setBackgroundColor(Color.parseColor(item.backgroundColor))

        // The resource pattern is filled with the value before HTML parsing, so markup in either
        // the resource or the value is rendered as styled text.
        itemView.findViewById<TextView>(R.id.genre).text = Html.fromHtml(String.format(itemView.context.getString(R.string.genre), item.genre))
        itemView.findViewById<TextView>(R.id.episodes).text = Html.fromHtml(
            String.format(
                itemView.context.getString(R.string.episodes),
                item.episodes
            )
        )
        // The summary is treated as HTML, so its tags are rendered, not shown literally.
        itemView.findViewById<TextView>(R.id.ue_cms_item_detail_title).text = Html.fromHtml(item.summary)
    }

    companion object
    {
        fun createHolder(viewGroup: ViewGroup): PodcastSeriesTitleViewHolder
        {
            return PodcastSeriesTitleViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.viewholder_podcast_series_title, viewGroup, false)
            )
        }
    }
}
