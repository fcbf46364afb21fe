/*
 * Turns a home widget into a horizontal strip of thumbnail cards. onBind gives a new CardAdapter
 * the widget's non-null elements and a click callback. The adapter reports only the tapped
 * position, and onCardClick looks that position up in the same list to choose the action. Any card
 * without a known type goes to the editorial listener.
 */
package it.rcs.corriere.views.home.viewholder.cardcarousel

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uemenu.datatypes.MenuItem

import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.HomeWidget
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem
import it.rcs.corriere.main.databinding.PortadillaCardCarouselItemBinding
import it.rcs.corriere.main.databinding.RowImageCardBinding
import it.rcs.corriere.utils.CardTypeHomeWidget
import it.rcs.corriere.utils.listener.OnEditorialBoxListener
import it.rcs.corriere.utils.showSnackBar
import it.rcs.corriere.views.webview.activity.CorriereWebViewActivity

/**
 * Draws a HomeWidget as a horizontal row of image cards. What a tap on a card does follows its
 * cardType: an "article" card opens the article, a "section" card opens its section (and tab), a
 * "web" card opens its share link in the app's web view.
 */
class CardCarouselViewHolder private constructor(private val binding: PortadillaCardCarouselItemBinding) :
    UEViewHolder(binding.root) {

    companion object {
        /**
         * The row is inflated without being attached to parent, because RecyclerView attaches it
         * itself.
         */
        fun onCreateViewHolder(parent: ViewGroup): CardCarouselViewHolder {
            return CardCarouselViewHolder(
                PortadillaCardCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun hasToPreload(): Boolean = false

    override fun recycleHolder() {}

    fun onBind(item: CMSItem, listener: OnEditorialBoxListener) {
        // Slots the parser could not read are null; they get no card.
        val elements: List<CMSItem> = (item as? HomeWidget)?.elements?.filterNotNull() ?: emptyList()
        // The layout manager and adapter are set on every bind, so a recycled holder never keeps
        // the cards of the widget it showed before.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // The lambda captures this bind's elements, so a click reads the same list that the
        // adapter draws.
        binding.recyclerView.adapter = CardAdapter(elements) { position -> onCardClick(position, elements, listener) }
    }

    private fun onCardClick(position: Int, elements: List<CMSItem>, listener: OnEditorialBoxListener) {
        val card = elements[position]
        // An element that is not a CorriereNoticiaItem gets a null type and falls through to the
        // else branch, like an article card.
        val cardType = (card as? CorriereNoticiaItem)?.cardType
        when (cardType) {
            CardTypeHomeWidget.SECTION -> {
                val tab = (card as CorriereNoticiaItem).tab ?: ""
                // A missing section id or tab is passed as an empty string. A false return means
                // the section could not be opened, and the user sees a short snackbar.
                if (!listener.onShowMoreClicked(card.sectionId ?: "", tab, true)) {
                    itemView.showSnackBar(
                        itemView.context.getString(R.string.msg_error_section_no_abailable),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
            CardTypeHomeWidget.WEB -> openInWebView(card.linkRedireccion)
            else -> listener.onEditorialBoxElementClicked(position, elements)
        }
    }

    private fun openInWebView(url: String?) {
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(url)) return
        val intent = Intent(itemView.context, CorriereWebViewActivity::class.java)
        val mi = MenuItem()
        mi.url = url
        // The url travels inside a MenuItem under the key current_selected_item; the cast selects
        // the Parcelable overload of putExtra.
        intent.putExtra("current_selected_item", mi as Parcelable)
        itemView.context.startActivity(intent)
    }

    private class CardAdapter(
        private val cards: List<CMSItem>,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

        class CardViewHolder(val binding: RowImageCardBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
            CardViewHolder(RowImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = cards.size

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val url = (cards[position].thumbnail as? MultimediaImagen)?.url
            // A card whose thumbnail is not a MultimediaImagen, or has no url, hides its image.
            // Visibility is set in both branches because rows are reused.
            if (TextUtils.isEmpty(url)) {
                holder.binding.ivBackground.visibility = View.GONE
            } else {
                holder.binding.ivBackground.visibility = View.VISIBLE
                Picasso.with(holder.itemView.context).load(url).into(holder.binding.ivBackground)
            }
            // The position is read when the row is tapped, not when it is bound, so it follows the
            // row's current place in the adapter.
            holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }
    }
}
