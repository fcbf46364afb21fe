/*
 * Shows the main image block of a podcast page. The layout depends on whether the product type is
 * "podcast-series". bind sets the title and a signature line, and sets a background colour only
 * for non-series items. For series the signature line is followed by the update date. The image
 * comes from the entry under key "1" of the item's image map and is loaded through Picasso.
 */
package it.rcs.corriere.views.news.holder

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.podcasts.PodcastMainPhoto
import java.util.ArrayList

class PodcastMainImageViewHolder (v: View) : RecyclerView.ViewHolder(v) {

    companion object {
        /**
         * "podcast-series" selects the series layout, and any other value selects the episode
         * layout.
         */
        fun createHolder(viewGroup: ViewGroup, productType: String): PodcastMainImageViewHolder {
            return if(productType == "podcast-series"){
                val v = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.viewholder_podcast_series_main_image, viewGroup, false
                )
                PodcastMainImageViewHolder(v)
            } else {
                val v = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.viewholder_podcast_episode_main_image, viewGroup, false
                )
                PodcastMainImageViewHolder(v)
            }

        }
    }

    fun bind(item: PodcastMainPhoto) {
        // Series items keep the background from their layout, and only other types get the parsed
        // colour.
        if (item.type != "podcast-series") {
            val mainContainer = itemView.findViewById<ConstraintLayout>(R.id.wrapper)
            mainContainer.setBackgroundColor(Color.parseColor(item.backgroundColor))
        }
        itemView.findViewById<TextView>(R.id.title).text = Html.fromHtml(item.title)
        val signaturesOrDate = itemView.findViewById<TextView>(R.id.signatures)
        if (item.type.equals("podcast-series")) {
            signaturesOrDate.text = Html.fromHtml(getSignatures(item.signatures, item.dateUpdate))
        } else {
            signaturesOrDate.text = Html.fromHtml(getSignatures(item.signatures))
        }
        // A missing entry under "1", or one that is not a MultimediaImagen, makes this cast throw.
        loadImage(itemView.findViewById(R.id.image), (item.image.get("1") as MultimediaImagen).url)
    }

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

    /**
     * Names are joined with no separator and empty names are skipped, so "A", "" and "B" give
     * "AB".
     */
    private fun getSignatures(signatures: ArrayList<FirmaItem>): String {
        var signaturesText = ""
        for (i in signatures.indices) {
            val firmaName: String = signatures[i].name
            if (!TextUtils.isEmpty(firmaName)) {
                signaturesText += firmaName
            }
        }
        return signaturesText
    }

    /**
     * Uses the same joining as the one-argument version and then appends the date. For example,
     * "A" and "B" with date d give "AB | d", and with no names the result begins with " | ".
     */
    private fun getSignatures(signatures: ArrayList<FirmaItem>, date: String): String {
        var signaturesText = ""
        for (i in signatures.indices) {
            val firmaName: String = signatures[i].name
            if (!TextUtils.isEmpty(firmaName)) {
                signaturesText += firmaName
            }
        }
        // The date goes in as raw text that the caller then parses as HTML, so any markup in it is
        // interpreted.
        signaturesText += " | $date"
        return signaturesText
    }
}
