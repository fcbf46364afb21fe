/*
 * Fills one inbox row with the message's section label, a relative "time ago" suffix and the body
 * text. A tap forwards the message to the listener. The date arrives as a string and is turned
 * into elapsed-time text only when it is bound.
 */
package it.rcs.corriere.views.notifications.adapter.holder

import it.rcs.corriere.utils.prettyPrintElapsedFromNow
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.main.databinding.RowNotificationItemBinding
import it.rcs.corriere.utils.setSafeOnClickListener
import it.rcs.corriere.utils.topics.TopicsHelper
import it.rcs.corriere.views.notifications.apimanager.InboxMessage
import it.rcs.corriere.views.notifications.listener.OnMessageListener

import java.text.SimpleDateFormat
import java.util.Locale

class InboxViewHolder(val binding: RowNotificationItemBinding,
                      private val listener: OnMessageListener) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: InboxMessage) {

        // A null section is passed as an empty string, so prettyPrintSections always gets a
        // non-null value.
        binding.rowInboxLabelGroup.text = TopicsHelper.prettyPrintSections(item.section ?: "")
        binding.rowInboxLabelDate.text = elapsedPrettyPrint(item.date)
        binding.rowInboxLabelTitle.text = item.body
        // INVISIBLE hides the group view but still keeps its space in the layout, unlike GONE.
        binding.rowInboxViewGroup.visibility = View.INVISIBLE

        itemView.setSafeOnClickListener { listener.onClickMessage(item) }
    }

    /**
     * Returns "" for a null or empty date. Otherwise it parses a local, zone-less
     * "yyyy-MM-dd'T'HH:mm:ss" timestamp in the default locale and prefixes the elapsed text with "
     * - ", so it can follow the section label.
     */
    fun elapsedPrettyPrint(date: String?): String {
        if (date.isNullOrEmpty()) {
            return ""
        }
        val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        // parse throws ParseException if the start of the string does not match the pattern. Extra
        // trailing characters, such as milliseconds, are ignored.
        val parsedDate = f.parse(date)!!
        val sb = StringBuilder()
        sb.append(" - ").append(
            parsedDate.prettyPrintElapsedFromNow(
                CorriereApplication.appContext
            )
        )
        return sb.toString()
    }
}
