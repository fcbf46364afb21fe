/*
 * Binds one topic row: it builds the title label, shows a bell icon from item.checked, and then
 * enables or dims the row. Whether the row is enabled depends on consent and on whether this is
 * the top-stories topic. A click on an enabled row flips checked on the TopicItem passed in and
 * redraws the icon. For topics other than top stories, a user who is not logged in gets an alert
 * instead.
 */
package it.rcs.corriere.views.detail.adapter.holder

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.main.databinding.RowNotificationTopicsDetailBinding
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.DidomiUtils
import it.rcs.corriere.utils.Utils
import java.util.Locale

class TopicsDetailNewsViewHolder(
    val binding: RowNotificationTopicsDetailBinding
) : RecyclerView.ViewHolder(binding.root) {
    
    fun bind(item: TopicItem) {
        if (itemView.context != null) {
            
            // This is the default label. When configuration returns a prefix for the id, the label
            // becomes that prefix directly followed by the name, with no separator.
            var labelString =
                itemView.context.getString(R.string.text_active_notifiche_per, item.name)
            
            if (!TextUtils.isEmpty(item.id)) {
                // The non-null assertion holds because TextUtils.isEmpty returns true for a null
                // id.
                val prefix = Configuration.getArticleNotificationLabel(itemView.context, item.id!!)
                if (!TextUtils.isEmpty(prefix)) {
                    labelString = String.format(
                        Locale.getDefault(),
                        "%s%s",
                        prefix,
                        item.name
                    )
                }
            }
            
            binding.notificationTopicsDetailLabelTitle.text = labelString
            
            setStateButton(item.checked)
            
            /* Controllo se è associato al consenso sulle notifiche. */
            val externalIdTopStories = TopicsFirebaseUtils.get().getTopStoriesID(itemView.context)
            // The top-stories topic is matched by externalId. It stays usable without consent and
            // without login.
            val topStoriesSelected = externalIdTopStories == item.externalId
            // Without Firebase-topic consent, every other row is dimmed and disabled, and the
            // method returns before a click listener is set.
            if (!DidomiUtils.checkConsentIfNeededForFirebaseTopics(itemView.context) && !topStoriesSelected) {
                setEnableItem(false)
                return
            }
            setEnableItem(true)
            
            itemView.setOnClickListener { v ->
                
                /* Utente non loggato */
                if (!topStoriesSelected && !SessionData.isLogged(itemView.context)) {
                    Utils.showAlertDialogCheckingTopic(itemView.context)
                    return@setOnClickListener
                }
                
                val isChecked = item.checked
                // A null checked value counts as false, so null toggles to true.
                item.checked = !(isChecked == true)
                
                // aggiorna lo stato del bottone associato all'utente
                setStateButton(item.checked)
            }
        }
    }
    
    private fun setEnableItem(state: Boolean) {
        if (state) {
            binding.notificationTopicsDetailButtonState.alpha = 1f
            binding.notificationTopicsDetailLabelTitle.alpha = 1f
        } else {
            binding.notificationTopicsDetailButtonState.alpha = 0.5f
            binding.notificationTopicsDetailLabelTitle.alpha = 0.5f
        }
        // A disabled itemView does not deliver touch clicks to its listener.
        itemView.isEnabled = state
    }
    
    // funzione che aggiorna lo stato del bottone associato all'utente
    private fun setStateButton(isSelected: Boolean?) {
        // Both null and false show the unselected bell.
        binding.notificationTopicsDetailButtonState.setImageResource(if (isSelected == true) R.drawable.ic_bell_selected else R.drawable.ic_bell_unselected)
    }
}
