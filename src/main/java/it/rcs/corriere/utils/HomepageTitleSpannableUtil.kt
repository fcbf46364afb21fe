/*
 * Turns a homepage title that holds HTML links and <u> tags into TextView text made of clickable
 * spans. extractParts splits the title into TitleSpannable pieces, first by <a href> links and
 * then by <u> segments. setTextWithClickableSpans converts each piece through saveWhiteSpaces,
 * appends it and attaches a span. Plain pieces pass taps to the list listener. Link pieces call
 * getJson on a background thread and, back on the UI thread, open the parsed item through
 * openArticleFromCmsItem or fall back to a web view.
 */
package it.rcs.corriere.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.ueconnectivity.Connections
import com.ue.projects.framework.ueconnectivity.cache.CacheManager
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener

import it.rcs.corriere.R
import it.rcs.corriere.data.parser.CorriereParse
import it.rcs.corriere.views.detail.activity.CMSDetailActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.home.model.TitleSpannable

import java.util.regex.Pattern

class HomepageTitleSpannableUtil {
    /**
     * Returns pieces in source order: a link piece carries its href with underline true, and other
     * pieces have href null. Example: 'Hi <a href="x">you</a> <u>now</u>' gives 'Hi ', 'you' (x,
     * underlined), ' ' and '<u>now</u>' (underlined). The <u> tags stay in the text, and
     * Html.fromHtml strips them later.
     */
    private fun extractParts(html: String): ArrayList<TitleSpannable> {
        val titles: ArrayList<TitleSpannable> = arrayListOf()
        val finalTitles: ArrayList<TitleSpannable> = arrayListOf()

        /** Prima facciamo lo split in base al link <a></a> **/
        val regex = "<a href=\"([^\"]*)\".*?>(.*?)</a>"
        // The href must follow '<a ' directly, in double quotes. Since . does not match line
        // breaks, a link whose markup spans a line is not matched and stays inside the surrounding
        // plain piece.
        val pattern = Pattern.compile(regex)
        val underlinePattern = Pattern.compile("<u>.*?</u>")

        val matcher = pattern.matcher(html)
        var previousEnd = 0

        while (matcher.find()) {
            val startIndex = matcher.start()
            val endIndex = matcher.end()

            // Ottieni il testo prima del link
            if (startIndex > previousEnd) {
                val textBeforeLink = html.substring(previousEnd, startIndex)
                if (textBeforeLink.isNotEmpty())
                    titles.add(TitleSpannable(textBeforeLink, null, false))
            }
            // Ottieni l'URL e il testo tra <a></a>
            val href = matcher.group(1)
            val text = matcher.group(2)
            titles.add(TitleSpannable(text, href, true))
            previousEnd = endIndex
        }
        // Aggiungi l'ultima parte del testo dopo l'ultimo link
        if (previousEnd < html.length) {
            val text = html.substring(previousEnd)
            if (text.isNotEmpty())
                titles.add(TitleSpannable(text, null, false))
        }

        /** Poi dentro ogni split facciamo un altro split dei <u></u> **/
        titles.forEach {
            val matcherUnderline = underlinePattern.matcher(it.text)
            // End of the previous underlined part, so the text between parts, and after the last one, is kept
            var underlineEnd = 0
            while (matcherUnderline.find()){
                val first = it.text.substring(underlineEnd, matcherUnderline.start())
                if (first.isNotEmpty()) finalTitles.add(TitleSpannable(first, it.href, false))
                val second = it.text.substring(matcherUnderline.start(), matcherUnderline.end())
                if (second.isNotEmpty()) finalTitles.add(TitleSpannable(second, it.href, true))
                underlineEnd = matcherUnderline.end()
            }
            // If underlineEnd is still 0, no <u> matched, so the piece is kept whole with its own
            // underline flag. Otherwise only the tail after the last </u> remains, and nothing is
            // added when </u> ends the text.
            if (underlineEnd == 0) {
                finalTitles.add(it)
            } else if (underlineEnd < it.text.length) {
                finalTitles.add(TitleSpannable(it.text.substring(underlineEnd), it.href, false))
            }
        }
        return finalTitles
    }

    /**
     * Replaces textView's text with the built spans. Position and itemView are passed back to
     * mListener when plain text is tapped, and itemView also anchors the article's opening
     * animation.
     */
    fun setTextWithClickableSpans(title: String, context: Context, textView: TextView, mListener: UECMSListInteractionListener?, position: Int, itemView: View) {
        val parts = extractParts(title)

        val spannableStringBuilder = SpannableStringBuilder()

        parts.forEach { titleSpannable ->
            val href = titleSpannable.href
            val text = titleSpannable.text

            // start and end bound the converted text in the builder, so each span covers exactly
            // one piece.
            val toAppend = saveWhiteSpaces(text)
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(toAppend)
            val end = spannableStringBuilder.length

            // A blank href counts as no link, so the piece is drawn as plain title text.
            if (href.isNullOrBlank()) {
                // Formattare il testo come raw text
                val styledText = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Without a listener, a plain piece still gets its color and underline,
                        // but tapping it does nothing.
                        if (mListener != null) {
                            Utils.preventMultiClick(widget)
                            mListener.onNoticiaClick(position, itemView)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = titleSpannable.underline
                        ds.color = ContextCompat.getColor(context, R.color.testo_day_night)
                    }
                }
                // EXCLUSIVE_EXCLUSIVE keeps text appended next to this piece out of its span.
                spannableStringBuilder.setSpan(styledText, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Formattare il testo come hyperlink
                val hyperlinkTextSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Utils.preventMultiClick(widget)

                        // If the link yields no JSON, or JSON that gives no item, the URL opens in
                        // a web view; otherwise the JSON is parsed and opened as an article.
                        getJson(href, context) { json ->
                            if (TextUtils.isEmpty(json) || json == null) {
                                Utils.openOnWebViewActivity(context, href, null, null, false, false)
                            } else {
                                val item: CMSItem? = CorriereParse.newInstance().parseItem(context, json, false)
                                if (item != null) openArticleFromCmsItem(item, context, itemView)
                                else Utils.openOnWebViewActivity(context, href, null, null, false, false)
                            }
                        }

                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Link pieces are always underlined, whatever their <u> split produced.
                        ds.isUnderlineText = true
                        ds.color = ContextCompat.getColor(context, R.color.title_link_color)
                    }
                }

                spannableStringBuilder.setSpan(hyperlinkTextSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        textView.text = spannableStringBuilder
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan onClick methods;
        // without it, the spans only change how the text is drawn.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Html.fromHtml toglie gli spazi ai lati, quindi li rimettiamo
     * quando il testo convertito li ha persi **/
    private fun saveWhiteSpaces(text: String): String{
        val white = ' '
        val html =  Html.fromHtml(text).toString()

        // Only the plain space character is counted, so tabs and other blank characters are never
        // restored.
        var finalStart = text.takeWhile { it == white }
        var finalEnd = text.reversed().takeWhile { it == white }

        /**
         * Pulizia inizio
         * */
        val stringLengthStart = text.takeWhile { it == white }.length
        val stringLengthEnd = text.reversed().takeWhile { it == white }.length
        val stringLengthStartHtml = html.takeWhile { it == white }.length
        val stringLengthEndHtml = html.reversed().takeWhile { it == white }.length

        // The raw run of spaces is re-added only when the converted text has a different count at
        // that end. Example: if '  world ' converts to 'world', the counts 2 vs 0 and 1 vs 0
        // differ, so '  world ' is returned.
        if (stringLengthStart == stringLengthStartHtml) finalStart = ""
        if (stringLengthEnd == stringLengthEndHtml) finalEnd = ""

        return "$finalStart$html$finalEnd"
    }

    /**
     * Fetches the JSON for href on a new thread and hands it to onComplete on the UI thread.
     * onComplete is called only when context is an Activity; otherwise the result is dropped and
     * the tap has no effect.
     */
    fun getJson(href: String, context: Context,  onComplete: (String?) -> Unit) {
        // Creare un nuovo thread per eseguire la chiamata di rete
        val thread = Thread {
            // The fetched address is derived from href by Utils.getJsonFromUrl, and the result
            // goes through the volatile cache with a modification-time check.
            val json = Connections.getJSONFromURLConnection(
                context,
                Utils.getJsonFromUrl(href),
                CacheManager.CacheType.VOLATILE,
                Connections.CachePolicy.MODIFICATION_TIME_CHECK,
                true
            )
            // Chiamare la callback sull'UI thread
            (context as? Activity)?.runOnUiThread { onComplete(json) } ?: Unit
        }
        // Avviare il thread
        thread.start()
    }

    /**
     * Opens cmsItem alone in CMSDetailActivity as a one-item list at position 0. The activity is
     * started for result with request code 1001 and a scale-up animation from itemView's bounds.
     */
    fun openArticleFromCmsItem(cmsItem: CMSItem, context: Context, itemView: View) {
        try {
            val intent = Intent(context, CMSDetailActivity::class.java)

            intent.putExtra("arg_selection_section", cmsItem.sectionId)
            intent.putExtra(
                "arg_cms_list", CMSList(arrayListOf(cmsItem), cmsItem.titulo, cmsItem.sectionId)
            )
            intent.putExtra("arg_initial_position", 0)

            // context must be a MainContainerActivity. Any other context throws here, the catch
            // below logs it, and no activity is started.
            val currentSelectedItem = (context as MainContainerActivity).currentSelectedItem

            // These use safe calls, so the extras are null when currentSelectedItem is null.
            intent.putExtra("arg_selection_selected_id", currentSelectedItem?.id)
            intent.putExtra("arg_selection_selected_name", currentSelectedItem?.name)
            intent.putExtra("arg_selection_selected_url", currentSelectedItem?.url)
            intent.putExtra("arg_selection_selected", currentSelectedItem)

            ActivityCompat.startActivityForResult(
                context as Activity,
                intent, 1001, ActivityOptionsCompat.makeScaleUpAnimation(itemView, 0, 0
                    , itemView.width, itemView.height).toBundle()
            )
        }catch (e: Exception) {
            Log.d("HomepageTitleSpannableUtil", e.message ?: "")
        }
    }
}
