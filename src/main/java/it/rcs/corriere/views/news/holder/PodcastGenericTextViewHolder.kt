/*
 * Binds a single text view, setting both its text and whether it is displayed in all caps.
 */
package it.rcs.corriere.views.news.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.podcasts.PodcastGenericText

class PodcastGenericTextViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    companion object {
        fun createHolder(viewGroup: ViewGroup): PodcastGenericTextViewHolder {
            val v = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.viewholder_podcast_generic_text, viewGroup, false
            )

            return PodcastGenericTextViewHolder(v)
        }
    }

    fun bind(item: PodcastGenericText) {
        val textView = itemView.findViewById<TextView>(R.id.text)
        textView.text = item.text
        // isAllCaps changes only how the text is displayed, not the stored text, and this line
        // also resets the caps setting for recycled holders.
        textView.isAllCaps = item.isAllCaps
    }
}
