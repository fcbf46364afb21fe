/*
 * Binds an article text element with the same pipeline as the podcast text cell. The HTML body
 * becomes spanned text whose images load on a background thread into LevelListDrawable
 * placeholders, its URLSpans go through makeLinkClickable, and the result is given to a shared
 * link-colour utility. After that the text is set and the user's font-size modifier is applied.
 */
package it.rcs.corriere.views.news.holder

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

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TextCellViewHolder

import it.rcs.corriere.R
import it.rcs.corriere.utils.makeLinkClickable
import it.rcs.corriere.utils.Utils

import java.io.IOException

class TextCMSItemViewHolder private constructor(itemView: View) : TextCellViewHolder(itemView) {

    companion object {
        /**
         * Inflates the article text layout unattached, as RecyclerView requires.
         */
        fun onCreateViewHolderTextCell(viewGroup: ViewGroup, sectionId: String): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            val itemView = inflater.inflate(R.layout.noticia_detail_text_cell, viewGroup, false)
            return TextCMSItemViewHolder(itemView)
        }
    }

    override fun onBindViewHolderTextCell(position: Int, item: CMSCell) {
        // The safe cast lets any non-ElementTexto cell fall through to empty text instead of
        // throwing.
        val elementTexto = item as? ElementTexto

        // A null element or a null or empty texto all give "", so nothing is parsed into images or
        // links.
        val texto =
            if (elementTexto?.texto.isNullOrEmpty()) {
                ""
            } else {
                elementTexto!!.texto.toString()
            }

        // Each img tag gets a LevelListDrawable returned right away, and its bitmap is swapped in
        // later from the worker thread.
        val htmlText = Html.fromHtml(texto, { source ->
            val drawable = LevelListDrawable()
            val empty = ResourcesCompat.getDrawable(context.resources, R.drawable.abc_btn_check_material, null)
            if (empty != null) {
                drawable.addLevel(0, 0, empty)
                drawable.setBounds(0, 0, empty.intrinsicWidth, empty.intrinsicHeight)
            }

            if (!TextUtils.isEmpty(source)) {
                Thread {
                    try {
                        // The blocking Picasso get() runs off the thread that called fromHtml, and
                        // only the post below touches the view.
                        val bitmap = Picasso.with(context).load(source).get()
                        text.post {
                            val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                            drawable.addLevel(1, 1, bitmapDrawable)
                            // The image is scaled to the TextView's width at its own aspect ratio,
                            // so an 800x600 bitmap in a 400 px view becomes 400x300.
                            drawable.setBounds(0, 0, text.width, text.width * bitmapDrawable.intrinsicHeight / bitmapDrawable.intrinsicWidth)
                            drawable.level = 1
                            // Re-setting the text forces a new layout so the larger bounds take
                            // effect.
                            text.text = text.text
                        }
                    } catch (e: IOException) {
                        // On IOException only the placeholder level stays shown.
                        e.printStackTrace()
                    }
                }.start()
            }

            drawable
        }, null)
        val spanned = SpannableStringBuilder(htmlText)
        val spans = spanned.getSpans(0, htmlText.length, URLSpan::class.java)
        for (span in spans) {
            spanned.makeLinkClickable(span)
        }
        // Runs after the links are made clickable and before the text is set, so whatever it
        // changes on spanned shows in the first render.
        Utils.changeColorForLinkInsideSpannable(texto, spanned)
        text.text = spanned

        if(hasToResizeTextSize()) {
            // The base font size plus the sp modifier converted to pixels, applied only when
            // hasToResizeTextSize() allows it.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (TextCellViewHolder.initialTextFontSize + com.ue.projects.framework.uecoreeditorial.utils.Utils.spToPx(text.context, UEViewHolder.getTextSizeMod())))
        }
    }
}
