/*
 * Shows a sponsor row with a background colour and sponsor text. It adds an extra icon and
 * shortens the text when the text mentions "Audible".
 */
package it.rcs.corriere.views.news.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.podcasts.PodcastSponsor

class PodcastSponsorViewHolder(v: View) : RecyclerView.ViewHolder(v)
{

    fun bind(item: PodcastSponsor)
    {
        val container = itemView.findViewById<ConstraintLayout>(R.id.main_container_view)
        container.setBackgroundColor(Color.parseColor(item.backgroundColor))

        itemView.findViewById<TextView>(R.id.audible).text = item.text
        // The match ignores case, so "audible" and "AUDIBLE" also qualify.
        if (item.text.contains("Audible", true))
        {
            // Only the first 22 characters are kept; a 30-character sponsor text shows just its
            // first 22. Shorter text is unchanged.
            itemView.findViewById<TextView>(R.id.audible).text = item.text.take(22)
            itemView.findViewById<ImageView>(R.id.iv_audibile).visibility = View.VISIBLE
        }
        else
        {
            // The icon is set to GONE on purpose, because a recycled holder may still have it
            // visible from an earlier item.
            itemView.findViewById<ImageView>(R.id.iv_audibile).visibility = View.GONE
        }
    }

    companion object
    {
        fun createHolder(viewGroup: ViewGroup): PodcastSponsorViewHolder
        {
            return PodcastSponsorViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(R.layout.viewholder_podcast_sponsor, viewGroup, false)
            )
        }
    }
}
