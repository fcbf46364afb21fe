/*
 * Renders the author-signature row of a CMS article and lets the reader follow a known author for
 * notifications. The companion factory picks one of three layouts from the item type and its first
 * signature, inflates it, and stores the section and type that binding reads later. On bind, a
 * first signature that matches a cached author gets an avatar with a follow button or bell;
 * otherwise one text row per signature is inflated. Tapping follow runs login, consent and
 * notification checks, then persists the choice, tracks it, commits Firebase topics and switches
 * to the subscribed look.
 */
package it.rcs.corriere.views.news.holder

import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas
import com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import com.ue.projects.framework.ueviews.text.TextViewCustomFont

import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.DidomiUtils
import it.rcs.corriere.utils.externalIdTopicFormat
import it.rcs.corriere.utils.showAlertNotificationDisagreeConsent
import it.rcs.corriere.utils.topics.TopicsHelper
import it.rcs.corriere.utils.widgets.RoundedCornersTransformation
import it.rcs.corriere.views.detail.OnTopicSubscribedListener

import java.util.ArrayList
import java.util.Locale

/**
 * Custom view holder for the author signatures of CMS items.
 */
class FirmasCMSItemViewHolder(itemView: View) : FirmasViewHolder(itemView) {

    /**
     * Set by the factory from the item's section id; when it equals "Economia", each plain
     * signature row uses the economy layout.
     */
    private var mSection: String? = null
    /**
     * Set by the factory from the item type; "fotogallery" or "gallery" turns plain signature text
     * white.
     */
    private var mProductType: String? = null

    fun setSection(section: String?) {
        this.mSection = section
    }

    fun setProductType(productType: String?) {
        this.mProductType = productType
    }

    /**
     * Call only after the factory has set section and type, since plain rows read both. The author
     * lookup reads TopicsHelper.cachedAuthorList at each bind.
     */
    fun onBindViewHolderFirmas(item: CMSCell, date: String?, hour: String?, listener: OnTopicSubscribedListener?) {
        // Unchecked cast: any cell that is not an ElementFirmas throws ClassCastException here.
        val cellFirmas = item as ElementFirmas

        // A null or empty signature list skips both author and row setup, but the date and
        // container steps below still run.
        if (cellFirmas.firmas != null && cellFirmas.firmas.isNotEmpty()) {
            // --> Author configuration
            val author: TopicItem? = TopicsHelper.cachedAuthorList.firstOrNull {it.name.equals(cellFirmas.firmas.first().name.removePrefix("di "), true) }
            // Only the first signature is matched, e.g. "di X" is stripped to "X" and equals an
            // author named "x" ignoring case. The strip is case-sensitive, so "Di X" keeps its
            // prefix and does not match.
            if (author != null) {
                val tvAuthor = itemView.findViewById<TextView>(R.id.text_author_name)
                tvAuthor.text = cellFirmas.firmas.firstOrNull()?.name
                val buttonFollow = itemView.findViewById<Button>(R.id.button_follow_author)
                val imageAuthor = itemView.findViewById<ImageView>(R.id.image_author)
                val imageBell = itemView.findViewById<ImageView>(R.id.image_bell_subscription)
                // checked is nullable; null is treated like false and shows the follow button.
                if (author.checked == true){
                    loadSubscribedLayout(author, imageAuthor, imageBell, buttonFollow)
                } else {
                    loadUnsubscribedLayout(author, imageAuthor, imageBell, buttonFollow, listener)
                }
            } else {
                // The container can be null, since it depends on the inflated layout.
                if (mSignaturesContainer != null) {
                    // Holders are recycled, so rows from the previous item must be cleared or they
                    // would pile up.
                    mSignaturesContainer.removeAllViews()
                    val inflater = LayoutInflater.from(mSignaturesContainer.context)
                    for (firma in cellFirmas.firmas) {
                        val view = if (mSection == "Economia") {
                            inflater.inflate(R.layout.noticia_cell_firmas_item_economia, null)
                        } else {
                            inflater.inflate(R.layout.noticia_cell_firmas_item, null) // EN EL CASO DE QUE NO SEA AUTOR RELLENO EFECTIVAMENTE SU NOMBRE EN EL TVSIGNATURES
                        }

                        val textView = view.findViewById<TextView>(R.id.ue_cms_item_detail_author) as TextViewCustomFont
                        val text = firma.name
                        // Empty names add no row at all.
                        if (text.isNotEmpty()) {
                            // Names are parsed as HTML, and the link movement method makes any
                            // anchors in them tappable.
                            textView.text = Html.fromHtml(text)
                            if (TextUtils.equals(mProductType, "fotogallery") || TextUtils.equals(mProductType, "gallery")) {
                                textView.setTextColor(ContextCompat.getColor(context, R.color.ue_white))
                            }
                            textView.movementMethod = LinkMovementMethod.getInstance()
                            // The size is always the fixed base plus the converted modifier, so
                            // rebinding never compounds the increase.
                            if (hasToResizeTextSize()) {
                                textView.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    FirmasViewHolder.initialAuthorTextFontSize +
                                            Utils.spToPx(
                                                textView.context,
                                                UEViewHolder.getTextSizeMod()
                                            )
                                )
                            }
                            mSignaturesContainer.addView(view)
                        }
                    }
                    // If every name was empty, nothing was added and the container is hidden.
                    if (mSignaturesContainer.childCount == 0) mSignaturesContainer.visibility =
                        View.GONE
                }
            }
        }

        // --> Date configuration
        if (mDateText != null) {
            // The raw date is formatted through the app's Utils with the two day-month-year
            // patterns and the Italian locale.
            val dateString = it.rcs.corriere.utils.Utils.getDateString(date, "dd MMM yyyy", "dd MMMM yyyy", Locale.ITALIAN)
            mDateText.text = dateString
            if (hasToResizeTextSize()) mDateText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                FirmasViewHolder.initialAuthorTextFontSize + Utils.spToPx(mDateText.context, UEViewHolder.getTextSizeMod())
            )
        }

        // --> Applies styles to all views
        if (mSignaturesContainer != null){
            // Only direct children that are TextViews get Roboto Regular; text nested inside a
            // row's layout is not reached by this loop.
            mSignaturesContainer.children.forEach {
                if (it is TextView) {
                    it.typeface = Typeface.createFromAsset(context.assets, "fonts/" + context.getString(R.string.roboto_regular))
                }
            }
        }

        // --> Hide signature container if it has no signatures
        if (mSignaturesContainer == null || mSignaturesContainer.childCount == 0) {
            // Safe call covers the null-container case that also enters this branch.
            mSignaturesContainer?.visibility = View.GONE
        }
    }


    /**
     * Subscribed state: the follow button is hidden and its listener cleared, so it can't trigger
     * again, and the bell shows. The avatar loads in a post callback on the image view, with a
     * corner radius of half the avatar dimension, making it round, and an orange-toned border.
     */
    private fun loadSubscribedLayout(author: TopicItem, imageAuthor: ImageView, imageBell: ImageView, buttonFollow: View){
        buttonFollow.visibility = View.GONE
        buttonFollow.setOnClickListener(null)
        imageBell.visibility = View.VISIBLE

        imageAuthor.post{
            Glide.with(imageAuthor)
                .load(it.rcs.corriere.utils.Utils.getUrlImageTopic(author.externalImage))
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornersTransformation(
                            imageAuthor.context,
                            (context.resources.getDimension(R.dimen.article_author_avatar_size) / 2).toInt(),
                            4,
                            "#FEA001",
                            4
                        )
                    )
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageAuthor)
        }
    }


    /**
     * Unsubscribed state: the follow button is shown and wired to the subscription flow, and the
     * bell is hidden. The avatar uses the same rounding with a light grey border.
     */
    private fun loadUnsubscribedLayout(author: TopicItem, imageAuthor: ImageView, imageBell: ImageView, buttonFollow: View, listener: OnTopicSubscribedListener?){
        buttonFollow.visibility = View.VISIBLE
        buttonFollow.setOnClickListener {
            subscribeToNotifications(author, imageAuthor, imageBell, buttonFollow, listener)
        }
        imageBell.visibility = View.GONE

        imageAuthor.post {
            // Any exception thrown while building or starting the Glide request is swallowed,
            // leaving the previous image in place.
            try {
                Glide.with(imageAuthor)
                    .load(it.rcs.corriere.utils.Utils.getUrlImageTopic(author.externalImage))
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCornersTransformation(
                                imageAuthor.context,
                                (context.resources.getDimension(R.dimen.article_author_avatar_size) / 2).toInt(),
                                4,
                                "#E6E2E2",
                                4
                            )
                        )
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageAuthor)
            } catch (e: Exception){
                // Image loading failures are ignored
            }
        }
    }


    /**
     * Three gates run in order, and each failing one hands off to the listener or an alert and
     * returns before any state changes: user logged in, consent for Firebase topics, system
     * notifications enabled.
     */
    private fun subscribeToNotifications(author: TopicItem, imageAuthor: ImageView, imageBell: ImageView, buttonFollow: View, listener: OnTopicSubscribedListener?) {
        val isUserLogged = SessionData.isLogged(this.context)
        val areNotificationsEnabled = NotificationManagerCompat.from(itemView.context).areNotificationsEnabled()
        if (!isUserLogged){
            listener?.onUserNotLogged(author)
            return
        }

        if(!DidomiUtils.checkConsentIfNeededForFirebaseTopics(itemView.context)){
            this.context.showAlertNotificationDisagreeConsent()
            return
        }

        if(!areNotificationsEnabled){
            listener?.onNotificationsDisabled()
            return
        }

        // Toggle: false becomes true, true becomes false, and null becomes false.
        author.checked = author.checked == false

        val context = this.context
        // Followed topics are stored as comma-terminated strings, e.g. "A,B,", one for names and
        // one for formatted external ids.
        val checkedTopics = SessionData.getCheckedTopics(context)
        val checkedTopicsExternalId = SessionData.getCheckedTopicsExternalId(context)
        var newCheckedTopics: String
        var newCheckedTopicsExternalId: String
        if (author.checked == true) {
            //Si se ha marcado el autor en el checkbox
            newCheckedTopics = checkedTopics + (author.name) + ","
            newCheckedTopicsExternalId = checkedTopicsExternalId + (author.externalId?.externalIdTopicFormat()) + ","
        } else {
            //Si se desmarca se elimina su nombre de las cadenas
            newCheckedTopics = checkedTopics.replace((author.name) + ",", "", ignoreCase = true)
            newCheckedTopicsExternalId =
                checkedTopicsExternalId.replace((author.externalId?.externalIdTopicFormat()) + ",", "", ignoreCase = true)

        }
        SessionData.setCheckedTopics(context, newCheckedTopics)
        SessionData.setCheckedTopicsExternalId(context, newCheckedTopicsExternalId)
        // Tracking
        val analyticsManager = AnalyticsTracker.get()
        // Tracking receives the new state after it has been persisted.
        analyticsManager.trackEnableDisableNotification(context, author, author.checked == true)
        // Firebase topics
        val authorId = author.externalId
        // Without an external id, no Firebase topics are committed. With one, the id and its
        // "signatures__" prefixed form go in the first list and an empty list goes in the second.
        if (authorId != null) {
            TopicsFirebaseUtils.get().commitSubscriptions(
                context,
                mutableListOf(authorId, "signatures__" + authorId),
                ArrayList()
            )
        }

        // The listener hears about the change only after storage, tracking and the topic commit.
        listener?.onTopicSubscribed(author)

        // Always switches to the subscribed look, whatever the toggle produced.
        loadSubscribedLayout(author, imageAuthor, imageBell, buttonFollow)
    }


    // --> Companion parameters
    companion object {

        /**
         * Read once, when the companion is first initialized, whereas binding reads
         * TopicsHelper.cachedAuthorList afresh on each call.
         */
        private val authors = TopicsHelper.cachedAuthorList


        /**
         * Inflates without attaching to the parent, as RecyclerView requires, and copies section
         * and type before returning the holder.
         */
        fun onCreateViewHolderFirmas(viewGroup: ViewGroup, item: CMSItem): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            val viewHolder = FirmasCMSItemViewHolder(
                inflater.inflate(getDetailFirmaCell(item), viewGroup, false)
            )
            viewHolder.setSection(item.sectionId)
            viewHolder.setProductType(item.type)

            return viewHolder
        }

        /** Returns the signature layout ID for the item type and whether its first signature is a known author */
        private fun getDetailFirmaCell(item: CMSItem): Int {
            // Gallery types always get the album layout, whatever their signatures contain.
            return if (TextUtils.equals(item.type, "fotogallery") || TextUtils.equals(
                    item.type,
                    "gallery"
                )
            ) R.layout.album_detail_firmas_cell
            else {

                // The empty check prevents first() from throwing on items with no signatures.
                val author: TopicItem? =
                    if (item.getFirmas().isEmpty()) null
                    else authors.firstOrNull { it.name.equals(item.getFirmas().first().name.removePrefix("di "), true) }

                // Uses the same stripped, case-insensitive match as binding, so an item whose
                // first signature is a known author gets the layout with avatar and follow views.
                if (author != null) R.layout.noticia_detail_firmas_cell_new
                else R.layout.noticia_detail_firmas_cell
            }
        }
    }
}
