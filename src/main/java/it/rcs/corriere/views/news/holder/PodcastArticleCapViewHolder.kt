/*
 * Renders a podcast card on a coloured background, with one inflated row for each related news
 * item. createHolder inflates the card layout, and bind rebuilds every row each time it runs. Each
 * row shows a header, a title, either an availability label or a formatted duration, and an
 * optional image. Tapping a row resolves its URL and passes it to openPodcastEpisode, which starts
 * CMSSingleDetailActivity. loadImage shows or hides each row image depending on whether Picasso's
 * asynchronous load succeeds or fails.
 */
package it.rcs.corriere.views.news.holder

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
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
import it.rcs.corriere.data.datatypes.RelatedNews
import it.rcs.corriere.data.datatypes.podcasts.PodcastArticleCapItem
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity

class PodcastArticleCapViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    companion object {
        fun createHolder(viewGroup: ViewGroup): PodcastArticleCapViewHolder {
            val v = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.viewholder_podcast_article_cap, viewGroup, false
            )

            return PodcastArticleCapViewHolder(v)
        }

    }

    fun bind(item: PodcastArticleCapItem) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so bind
        // stops here if backgroundColor is not a colour such as "#1A2B3C".
        itemView.findViewById<LinearLayout>(R.id.main_container_view).setBackgroundColor(Color.parseColor(item.backgroundColor))
        val relatedContainer = itemView.findViewById<LinearLayout>(R.id.article_cap_related)
        // Holders are recycled, so rows from the previously bound item must be removed, or rows
        // from earlier items would pile up.
        relatedContainer.removeAllViews()
        relatedContainer.setVisibility(View.VISIBLE)

        for (relatedNews in item.relatedNewsList) {
            // The row is inflated with a null parent, so the root's layout_ attributes are ignored
            // and addView supplies default layout params.
            val relatedTextItem = View.inflate(itemView.context, R.layout.portadilla_noticia_item_podcast_related, null)

            val header = relatedTextItem.findViewById<TextView>(R.id.header)
            val title = relatedTextItem.findViewById<TextView>(R.id.title)
            val duration = relatedTextItem.findViewById<TextView>(R.id.duration)
            val availableFrom = relatedTextItem.findViewById<TextView>(R.id.available_from)
            val image = relatedTextItem.findViewById<ImageView>(R.id.image)

            // Html.fromHtml strips the markup and toString drops the spans, leaving plain text. An
            // empty or null header leaves the layout's default text.
            if (!TextUtils.isEmpty(relatedNews.header)) {
                header.text = Html.fromHtml(relatedNews.header, 0).toString()
            }
            if (!TextUtils.isEmpty(relatedNews.title)) {
                title.text = Html.fromHtml(relatedNews.title, 0).toString()
            }
            // An availability label wins over the duration. If both are empty, neither view's
            // visibility is changed.
            if (!TextUtils.isEmpty(relatedNews.availableLabel)) {
                duration.setVisibility(View.GONE)
                availableFrom.setVisibility(View.VISIBLE)
                availableFrom.setText(relatedNews.availableLabel)
            } else if (!TextUtils.isEmpty(relatedNews.duration)) {
                availableFrom.setVisibility(View.GONE)
                duration.setVisibility(View.VISIBLE)
                // R.string.duration is used as a format pattern, with the duration value put into
                // its placeholder.
                duration.text = String.format(itemView.context.getString(R.string.duration), relatedNews.duration)
            }
            // When there is no photo URL, the image view keeps whatever visibility the row layout
            // gives it.
            if (!TextUtils.isEmpty(relatedNews.urlPhoto)) {
                loadImage(image, relatedNews.urlPhoto)
            }

            val finalRelatedNews: RelatedNews = relatedNews
            relatedTextItem.setOnClickListener(
                    View.OnClickListener {
                        val relatedUrl: String = finalRelatedNews.url
                        if (!TextUtils.isEmpty(relatedUrl)) {
                            var url = relatedUrl
                            // Rows whose isVisibility is false do nothing when tapped.
                            if (finalRelatedNews.isVisibility) {
                                // Relative URLs are resolved against the site base
                                if (!url.startsWith("http")) {
                                    // A path such as "/podcast/ep1" gets the base prefix. Anything
                                    // starting with "http", including "https", is left unchanged.
                                    url = "https://www.daily-news.example" + url
                                }
                                openPodcastEpisode(url)
                            }
                        }
                    }
            )
            relatedContainer.addView(relatedTextItem)
        }
    }

    /**
     * TextUtils.isEmpty returns true for null, so url is known to be non-null past the check. The
     * relative-URL prefixing is applied again here, so callers may pass either form.
     */
    private fun openPodcastEpisode(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(itemView.context, CMSSingleDetailActivity::class.java)
            var urlToSend: String? = url
            if (!url!!.startsWith("http")) {
                urlToSend = "https://www.daily-news.example" + url
            }
            intent.putExtra("arg_url_cms_item", urlToSend)
            // These extra keys are what CMSSingleDetailActivity receives as the URL and the
            // origin.
            intent.putExtra("arg_from", "ademas_marca")
            itemView.context.startActivity(intent)
        }
    }

    /**
     * The callback runs later, after the asynchronous load, making the image visible on success
     * and removing it from layout on error.
     */
    private fun loadImage(imageView: ImageView, image: String) {
        val creator = Picasso.with(imageView.context).load(image)
        creator?.into(imageView, object : Callback {
            override fun onSuccess() {
                imageView.visibility = View.VISIBLE
            }

            override fun onError() {
                imageView.visibility = View.GONE
            }

        })

    }
}
