/*
 * Binds a podcast episode title block: an HTML header shown in upper case with its styling kept, a
 * share button that can be hidden, and the HTML series title.
 */
package it.rcs.corriere.views.news.holder

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.podcasts.PodcastTitle
import java.util.Locale

class PodcastEpisodeTitleViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    companion object {
        fun createHolder(viewGroup: ViewGroup): PodcastEpisodeTitleViewHolder {
            val v = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.viewholder_podcast_episode_title, viewGroup, false
            )

            return PodcastEpisodeTitleViewHolder(v)
        }
    }

    fun bind(item: PodcastTitle, hideShareButton: Boolean) {
        // The header is parsed as HTML first, so its spans exist before upperCaseKeepingSpans
        // converts the text.
        itemView.findViewById<TextView>(R.id.header).text = upperCaseKeepingSpans(Html.fromHtml(item.header))
        itemView.findViewById<ImageView>(R.id.article_share_btn).visibility = if (hideShareButton) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.ue_cms_item_detail_title).text = Html.fromHtml(item.seriesTitle)
    }

    /**
     * Upper-casing can change the length of a string; for example "ß" becomes "SS", going from 1
     * character to 2. Span offsets would then be wrong, so in that case only the plain upper-cased
     * string is returned.
     */
    private fun upperCaseKeepingSpans(text: Spanned): CharSequence {
        val upper = text.toString().uppercase(Locale.ITALIAN)
        if (upper.length != text.length) return upper
        val out = SpannableString(upper)
        // Passing null as the type copies every span at the same offsets, which only matches
        // because the lengths are equal.
        TextUtils.copySpansFrom(text, 0, text.length, null, out, 0)
        return out
    }


}
