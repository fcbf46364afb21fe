/*
 * Shows a podcast series cap title row whose only per-item setting is the background colour of its
 * main container.
 */
package it.rcs.corriere.views.news.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.podcasts.PodcastSeriesArticleCapTitle

class PodcastSeriesArticleCapTitleViewHolder(v: View) : RecyclerView.ViewHolder(v)
{
    fun bind(item: PodcastSeriesArticleCapTitle)
    {
        val container = itemView.findViewById<LinearLayout>(R.id.main_container_view)
        // Color.parseColor throws IllegalArgumentException for strings it cannot read, so
        // backgroundColor must be a form like "#RRGGBB" or a supported colour name.
        container.setBackgroundColor(Color.parseColor(item.backgroundColor))
    }

    companion object
    {
        fun createHolder(viewGroup: ViewGroup): PodcastSeriesArticleCapTitleViewHolder
        {
            return PodcastSeriesArticleCapTitleViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.viewholder_podcast_series_article_cap_title, viewGroup, false)
            )
        }
    }
}
