/*
 * Binds a podcast text cell by choosing the row background, turning the HTML body into styled text
 * with inline images and clickable links, and adjusting the font size. Each image first shows as
 * level 0 of a LevelListDrawable that holds a placeholder. A worker thread then fetches the bitmap
 * and posts back to the TextView, which switches the drawable to the bitmap level and re-sets the
 * text so the new size is laid out.
 */
package it.rcs.corriere.views.news.holder

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TextCellViewHolder

import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.podcasts.PodcastText
import it.rcs.corriere.utils.makeLinkClickable
import it.rcs.corriere.utils.Utils

import java.io.IOException

class PodcastTextViewHolder private constructor(itemView: View) : TextCellViewHolder(itemView) {

    companion object {
        /**
         * Inflates the layout without attaching it, leaving that to RecyclerView.
         */
        fun onCreateViewHolderTextCell(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            val itemView = inflater.inflate(R.layout.viewholder_podcast_text, viewGroup, false)
            return PodcastTextViewHolder(itemView)
        }
    }

    override fun onBindViewHolderTextCell(position: Int, item: CMSCell) {
        // The hard cast throws ClassCastException for any cell that is not a PodcastText, so
        // callers must only bind PodcastText cells here.
        val podcast = item as PodcastText
        val podcastText = if (item is PodcastText) {
            podcast
        } else {
            null
        }
        // A null body becomes an empty string, which gives empty text and starts no image loads.
        val texto = podcastText?.texto ?: ""

        // Background
        if (item.type == "podcast-series") {
            // Color.parseColor throws IllegalArgumentException if backgroundColor is not a colour
            // string it accepts, for example "#RRGGBB".
            itemView.setBackgroundColor(Color.parseColor(item.backgroundColor))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
        }

        // Night mode overrides the background
        if (Utils.isNightMode(context)) {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.black))
        }

        // The image getter runs once per img tag while parsing and must return a drawable at once,
        // so it returns a placeholder and fills it later.
        val htmlText = Html.fromHtml(texto, { source ->
            val drawable = LevelListDrawable()
            val empty = ResourcesCompat.getDrawable(context.resources, R.drawable.abc_btn_check_material, null)
            if (empty != null) {
                // Level 0 sized to the placeholder's intrinsic size keeps a visible gap where the
                // image will appear.
                drawable.addLevel(0, 0, empty)
                drawable.setBounds(0, 0, empty.intrinsicWidth, empty.intrinsicHeight)
            }

            if (!TextUtils.isEmpty(source)) {
                Thread {
                    try {
                        // Picasso's get() is a blocking call, which is why it runs on its own
                        // thread rather than the parsing thread.
                        val bitmap = Picasso.with(context).load(source).get()
                        text.post {
                            val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                            drawable.addLevel(1, 1, bitmapDrawable)
                            // The width is the TextView's and the height keeps the bitmap's aspect
                            // ratio, so a 400x200 bitmap in a 1000 px wide view gets bounds
                            // 1000x500.
                            drawable.setBounds(0, 0, text.width, text.width * bitmapDrawable.intrinsicHeight / bitmapDrawable.intrinsicWidth)
                            drawable.level = 1
                            // Assigning the same text again forces a new layout so the span picks
                            // up the drawable's new bounds.
                            text.text = text.text
                        }
                    } catch (e: IOException) {
                        // If the load fails, the drawable stays at level 0 and the placeholder
                        // remains.
                        e.printStackTrace()
                    }
                }.start()
            }

            drawable
        }, null)
        val spanned = SpannableStringBuilder(htmlText)
        // The links come from the a tags that Html.fromHtml turned into URLSpans, and each is
        // passed to makeLinkClickable.
        val spans = spanned.getSpans(0, htmlText.length, URLSpan::class.java)
        for (span in spans) {
            spanned.makeLinkClickable(span)
        }
        text.text = spanned

        if(hasToResizeTextSize()) {
            // The size is in pixels: the base font size plus the global size modifier converted
            // from sp, so a modifier of 0 leaves the base size.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (TextCellViewHolder.initialTextFontSize + com.ue.projects.framework.uecoreeditorial.utils.Utils.spToPx(text.context, UEViewHolder.getTextSizeMod())))
        }
    }
}
