/*
 * Binds a podcast episode title card. bind sets a parsed background colour and an HTML-rendered
 * title, then loads the image with Picasso. The outcome of the load decides whether the image
 * stays visible.
 */
package it.rcs.corriere.views.news.holder

import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.podcasts.PodcastEpisodeArticleCapTitle

class PodcastEpisodeArticleCapTitleViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    companion object {
        fun createHolder(viewGroup: ViewGroup): PodcastEpisodeArticleCapTitleViewHolder {
            val v = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.viewholder_podcast_episode_article_cap_title, viewGroup, false
            )

            return PodcastEpisodeArticleCapTitleViewHolder(v)
        }
    }

    fun bind(item: PodcastEpisodeArticleCapTitle) {
        // Color.parseColor throws IllegalArgumentException for an unparsable backgroundColor,
        // which stops the rest of bind.
        itemView.findViewById<LinearLayout>(R.id.main_container_view).setBackgroundColor(Color.parseColor(item.backgroundColor))
        val title = itemView.findViewById<View>(R.id.title) as TextView
        // Unlike the related rows in the card holder, the Spanned result is kept, so any HTML
        // styling in the title is shown.
        title.text = Html.fromHtml(item.title)
        val image = itemView.findViewById<View>(R.id.image) as ImageView
        loadImage(image, item.image)
    }

    /**
     * The image becomes visible once the load succeeds and is set to GONE on failure.
     */
    private fun loadImage(imageView: ImageView?, image: String) {
        val creator = Picasso.with(imageView?.context).load(image)
        creator?.into(imageView, object : Callback {
            override fun onSuccess() {
                imageView?.visibility = View.VISIBLE
            }

            override fun onError() {
                imageView?.visibility = View.GONE
            }

        })

    }
}
