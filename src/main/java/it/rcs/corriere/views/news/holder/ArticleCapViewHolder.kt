/*
 * Binds an ArticleCapItem into a RecyclerView row in one of two modes chosen by its type. For any
 * type other than "leggi_anche", it shows a single row with a title, description and icon,
 * optionally swaps the icon for a circular remote image, and opens the item's url on tap. For
 * "leggi_anche", it hides that row and rebuilds a list with a header plus one inflated view per
 * related news entry. Every tap goes through openDetailArticle, which makes relative paths
 * absolute before starting the detail activity.
 */
package it.rcs.corriere.views.news.holder

import android.content.Intent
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
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.ArticleCapItem
import it.rcs.corriere.data.datatypes.RelatedNews
import it.rcs.corriere.utils.widgets.CircleTransform
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import java.util.Locale

class ArticleCapViewHolder(itemView: View) : UEViewHolder(itemView) {
    companion object {
        /**
         * Inflates with attachToRoot false so RecyclerView attaches the view itself; the holder is
         * then filled by onBindViewHolderFooter.
         */
        fun onCreateViewHolderCMSItem(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.viewholder_article_cap, viewGroup, false)
            return ArticleCapViewHolder(view)
        }
    }

    /**
     * Always false, so this row never asks to be preloaded.
     */
    override fun hasToPreload(): Boolean {
        return false
    }

    /**
     * Holds nothing to release; stale related rows are cleared at the start of the next
     * leggi_anche bind instead.
     */
    override fun recycleHolder() {
    }

    /**
     * The cast throws when item is null or not an ArticleCapItem, so callers must pass only that
     * type.
     */
    fun onBindViewHolderFooter(item: CMSCell?) {
        with (item as ArticleCapItem) {
            if (this.type != "leggi_anche") {
                // Each branch sets the visibility of both containers, because a recycled holder
                // may still show the other mode.
                itemView.findViewById<View>(R.id.article_cap_image_text_ll).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.article_cap_related).visibility = View.GONE
                with(itemView.findViewById<TextView>(R.id.article_cap_description)) {
                    text = item.getTitle()
                }

                val imageView = itemView.findViewById<ImageView>(R.id.article_cap_image)
                // Made visible again because an earlier failed image load may have hidden it.
                imageView.visibility = View.VISIBLE
                with(imageView) {
                    when (item.iconType) {
                        "ic_photo" -> {
                            itemView.findViewById<TextView>(R.id.article_cap_title).text = itemView.context.getString(R.string.article_cap_photo)
                            setImageResource(R.drawable.ic_photo)
                        }
                        "ic_card" -> {
                            itemView.findViewById<TextView>(R.id.article_cap_title).text = itemView.context.getString(R.string.article_cap_card)
                            setImageResource(R.drawable.ic_card)
                        }
                        "ic_infographic" -> {
                            itemView.findViewById<TextView>(R.id.article_cap_title).text = itemView.context.getString(R.string.article_cap_infografica)
                            setImageResource(R.drawable.ic_infographic)
                        }
                        else -> {
                            itemView.findViewById<TextView>(R.id.article_cap_title).text = item.type.replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(
                                    Locale.getDefault()) else it.toString() }
                        }
                    }
                }

                // An empty or null image keeps the static icon chosen above.
                if (item.image != null && !item.image.isNullOrEmpty()) {
                    loadImage(imageView, item)
                }

                itemView.isClickable = true
                itemView.setOnClickListener {
                    openDetailArticle(item.url)
                }
            } else {
                itemView.findViewById<View>(R.id.article_cap_image_text_ll).visibility = View.GONE
                var llRelateds = itemView.findViewById<LinearLayout>(R.id.article_cap_related)
                llRelateds.removeAllViews()

                llRelateds.visibility = View.VISIBLE
                // Inflated without a parent, so layout params come only from addView.
                var v = View.inflate(context, R.layout.label_layout_relateds, null) as View

                v.findViewById<View>(R.id.label_relateds).let { v -> (v as TextView).text = "PER APPROFONDIRE" }

                llRelateds.addView(v)

                item.relatedNews.forEach { relatedNews ->
                    val v = View.inflate(context, R.layout.portadilla_noticia_item_related, null) as View

                    val noticiaSquare = v.findViewById<View>(R.id.square_view) as View
                    val noticiaIcon = v.findViewById<ImageView>(R.id.icon_view) as ImageView
                    // Both indicators start hidden so each row shows exactly one: the square when
                    // isSquare, otherwise a play or gallery icon picked by isVideo.
                    noticiaSquare.visibility = View.GONE
                    noticiaIcon.visibility = View.GONE

                    if (relatedNews.isSquare) {
                        noticiaSquare.visibility = View.VISIBLE
                    } else {
                        noticiaIcon.visibility = View.VISIBLE
                        noticiaIcon.setImageResource(
                            if (relatedNews.isVideo) R.drawable.ic_play_circle
                            else R.drawable.gallery
                        )
                    }
                    // The title is parsed as HTML, with a non-empty signature appended inside a
                    // colored font tag, so markup in either field is rendered, not shown
                    // literally.
                    v.findViewById<TextView>(R.id.related_title_et) .text = Html.fromHtml(
                        relatedNews.title + if (!TextUtils.isEmpty(relatedNews.signature)) {
                            " <font color='#29abef'>${relatedNews.signature}</font>"
                        } else ""
                    )

                    v.setOnClickListener {
                        // Empty urls ignore the tap; once prefixed here the url starts with
                        // "http", so openDetailArticle does not prefix it again.
                        var urlItem = relatedNews.url

                        if (!TextUtils.isEmpty(urlItem)) {
                            if (!urlItem.startsWith("http"))
                                urlItem = "https://www.newspaper.example$urlItem"

                            openDetailArticle(urlItem)
                        }
                    }
                    llRelateds.addView(v)
                }
            }
        }
    }

    /**
     * Empty urls do nothing; any value not starting with "http", e.g. "/news/a.shtml", gets the
     * fixed https host prepended, then it is sent as an extra along with a fixed origin tag.
     */
    private fun openDetailArticle(url: String) {
        if (!TextUtils.isEmpty(url)) {
            val intentNews = Intent(itemView.context, CMSSingleDetailActivity::class.java)

            var urlItem = url
            if (!url.startsWith("http"))
                urlItem = "https://www.newspaper.example$urlItem"

            intentNews.putExtra("arg_url_cms_item", urlItem)
            intentNews.putExtra("arg_from", "ademas_marca")
            itemView.context.startActivity(intentNews)
        }
    }

    /**
     * Loads asynchronously with a circular crop; success shows the view and error hides it, so a
     * broken image leaves no placeholder icon.
     */
    private fun loadImage(avatarImageView: ImageView, articleLive: ArticleCapItem) {
        Picasso.with(avatarImageView.context)
            .load(articleLive.image)
            ?.transform(CircleTransform())
            ?.into(avatarImageView, object : Callback {
                override fun onSuccess() {
                    avatarImageView.visibility = View.VISIBLE
                }

                override fun onError() {
                    avatarImageView.visibility = View.GONE
                }
            })
    }
}
