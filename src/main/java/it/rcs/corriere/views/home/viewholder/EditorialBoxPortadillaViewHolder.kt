/*
 * Renders an editorial box as a header plus a vertical stack of news rows built inside one list
 * item. Each bind looks up the header views, tints the box from its day or night colour and picks
 * one header style from the box title or type. It then appends a NoticiaItemViewHolder row for
 * each element, up to a limit set by that style. The show helpers only toggle the views that
 * onBind has just looked up, so they depend on those lookups running first. Row clicks and the
 * bands header click go back through OnEditorialBoxListener.
 */
package it.rcs.corriere.views.home.viewholder

import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener
import com.ue.projects.framework.uemenu.datatypes.SectionLink
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget

import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.CorriereAlbumItem
import it.rcs.corriere.data.datatypes.EditorialBox
import it.rcs.corriere.data.datatypes.HomeWidget
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem
import it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem
import it.rcs.corriere.data.dto.news.NoticiaVideoBandItem
import it.rcs.corriere.utils.listener.OnEditorialBoxListener
import it.rcs.corriere.utils.showSnackBar
import it.rcs.corriere.views.home.fragment.PortadillaListFragment

/**
 * The constructor is private, so instances come only from onCreate, which supplies the inflated
 * item layout.
 */
class EditorialBoxPortadillaViewHolder private constructor(itemView: View) : UEViewHolder(itemView) {

    /**
     * These view fields stay null until onBind looks them up, which is why every use goes through
     * a safe call.
     */
    private var itemsContainer: ViewGroup? = null
    private var imgBands: ImageView? = null
    private var containerBands: ConstraintLayout? = null
    private var btnShowMore: Button? = null
    private var imgHeader: ImageView?= null
    private var btnShowAllAbout: Button? = null
    private var lbBands: TextView? = null
    private var imgHeaderCorriereTv: ImageView? = null
    private var textHeader: TextView? = null
    private var textHeaderContainer: LinearLayout? = null
    private var dwcOpinioniSeparatorBands: ConstraintLayout? = null
    private var divider: View? = null
    private var editorialBoxMainContainer: View? = null


    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): EditorialBoxPortadillaViewHolder {
            // attachToRoot is false, so the parent only supplies layout params and the caller adds
            // the view itself.
            return EditorialBoxPortadillaViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.portadilla_editorialbox_item, viewGroup, false))
        }
    }

    override fun hasToPreload(): Boolean = false

    override fun recycleHolder() {
        // Drops the rows that onBind added, so a reused holder does not keep another box's rows.
        itemsContainer?.removeAllViews()
    }

    /**
     * Only an EditorialBox gets a background, header and rows; any other item only gets the
     * lookups and resets. onClickListener is handed unchanged to every row.
     */
    fun onBind(cmsItem: CMSItem, listener: OnEditorialBoxListener, onClickListener: NoticiaItemViewHolder.OnPortadillaViewListener?) {
        itemsContainer = itemView.findViewById(R.id.e_box__container__items)
        editorialBoxMainContainer = itemView.findViewById(R.id.e_box_main_view)
        btnShowMore = itemView.findViewById(R.id.e_box__btn__show_more)
        btnShowAllAbout = itemView.findViewById(R.id.e_box__btn__all_about)
        imgHeader = itemView.findViewById(R.id.e_box__img__header_others)
        containerBands = itemView.findViewById(R.id.e_box__container__header_bands)
        dwcOpinioniSeparatorBands = itemView.findViewById(R.id.e_box_dwc_opinioni_separator_view)
        lbBands = itemView.findViewById(R.id.e_box__lb__header_bands)
        imgBands = itemView.findViewById(R.id.e_box__img__header_bands)
        imgHeaderCorriereTv = itemView.findViewById(R.id.e_box__img__header_tv)
        textHeader= itemView.findViewById(R.id.e_box_text_header)
        textHeaderContainer = itemView.findViewById(R.id.e_box_text_header_container)
        divider = itemView.findViewById(R.id.dwc_title_divider);
        // Some header styles turn these three views on, so they are reset here in case this holder
        // still shows them from an earlier box.
        dwcOpinioniSeparatorBands?.visibility = View.GONE
        textHeaderContainer?.visibility = View.GONE
        divider?.visibility = View.GONE



        if (cmsItem is EditorialBox) {
            itemsContainer?.removeAllViews()

            // The night flag comes from masking uiMode. In night mode bgDarkColor is used,
            // otherwise bgColor; a null value takes the default branch below.
            val bgColorListic: String? =
                if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) cmsItem.bgDarkColor else cmsItem.bgColor

            // Falls back to the default background when the colour is missing or the header container is absent
            bgColorListic?.let {
                // Color.parseColor throws on a string it cannot read, for example "blu". The catch
                // then puts the default colour on all three views.
                try {
                    editorialBoxMainContainer?.setBackgroundColor(Color.parseColor(it));
                    textHeader?.setBackgroundColor(Color.parseColor(it));
                    textHeaderContainer?.setBackgroundColor(Color.parseColor(it));
                } catch (ex: Exception) {
                    editorialBoxMainContainer?.setBackgroundColor(context.resources.getColor(R.color.corriere_bg_day_to_night));
                    textHeaderContainer?.setBackgroundColor(context.resources.getColor(R.color.corriere_bg_day_to_night));
                    textHeader?.setBackgroundColor(context.resources.getColor(R.color.corriere_bg_day_to_night))
                }
            } ?: run {
                editorialBoxMainContainer?.setBackgroundColor(context.resources.getColor(R.color.corriere_bg_day_to_night));
                textHeaderContainer?.setBackgroundColor(context.resources.getColor(R.color.corriere_bg_day_to_night));
                textHeader?.setBackgroundColor(context.resources.getColor(R.color.corriere_bg_day_to_night))
            }



            // The limit defaults to 5. The titles dwc and dwc_opinioni raise it to 100,
            // calciomercato sets it to 8, and CorriereTV, bands and every other box keep 5. The
            // title match here is exact and case-sensitive.
            var limitElements = 5
            when(cmsItem.titulo) {
                "CorriereTV" -> {
                    showCorriereTv(listener)
                }
                "dwc" -> {
                    showDWC(cmsItem)
                    limitElements = 100
                }
                "dwc_opinioni" -> {
                    showDWCOpinioni(cmsItem)
                    limitElements = 100
                }
                "calciomercato" -> {
                    showCalciomercato()
                    limitElements = 8
                }
                else -> {
                    // The type check ignores case, so "BANDS" also selects the bands header.
                    if("bands".equals(cmsItem.type, true)) {
                        showBands(cmsItem, listener)
                    } else {
                        hideAllHeaders()
                    }
                }
            }

            // Rows stop at the smaller of the element count and the limit. For example, 120
            // elements in a dwc box give 100 rows, and 3 elements in a calciomercato box give 3.
            for (i in 0 until cmsItem.elements.size) {
                if (i >= limitElements) break
                val element = cmsItem.elements[i]
                // The raw colour string is pushed onto each element, not the parsed value, and
                // only when it is non-null.
                bgColorListic?.let {
                    element?.setBgColor(it)
                }

                var holder: NoticiaItemViewHolder
                // This check ignores case, unlike the when above. A title such as "DWC" therefore
                // gets per-element view types here while keeping the limit of 5. In other boxes,
                // dwc_opinioni rows all use the opinioni type; otherwise rows 0 and 1 use the
                // editorial box type and later rows use type 0.
                if(cmsItem.titulo.equals("dwc", true)) {
                    holder = NoticiaItemViewHolder.onCreate(itemsContainer, getItemViewTypeCustomization(element)) as NoticiaItemViewHolder
                } else {
                    holder = NoticiaItemViewHolder.onCreate(itemsContainer, if (cmsItem.titulo == "dwc_opinioni") PortadillaListFragment.TYPE_ITEM_DWC_OPINIONI else if(i < 2) PortadillaListFragment.TYPE_ITEM_EDITORIALBOX else 0) as NoticiaItemViewHolder
                }

                // The row index i is the position reported back. A row click forwards that
                // position with the full element list, including elements past the limit. The
                // other callbacks do nothing, and stories widgets get an empty View.
                holder.onBind(context, i, element, object : UECMSListInteractionListener {
                    override fun onNoticiaClick(position: Int, view: View?) {
                        listener.onEditorialBoxElementClicked(position, cmsItem.elements)
                    }

                    override fun onAlbumClick(position: Int, view: View?) {
                        // Not implemented.
                    }

                    override fun onOpinionClick(position: Int, view: View?) {
                        // Not implemented.
                    }

                    override fun onCreateViewStoriesWidget(storiesWidget: StoriesWidget?): View {
                        return View(context)
                    }

                    override fun onFlexWidgetItemClick(catId: String) {
                        // Not implemented.
                    }

                    override fun onSectionLinkClick(sectionLink: SectionLink?) {
                        // Not implemented.
                    }

                    override fun onPremiumWidgetItemClick(view: View?) {
                    }

                    override fun onBlogWidgetItemClick(view: BlogItem?) {
                        // Not implemented.
                    }
                }, onClickListener)


                // The separator is hidden for the last shown row. With 7 elements and a limit of
                // 5, row 4 hides its separator.
                holder.setSeparatorVisible(i < minOf(cmsItem.elements.size, limitElements) - 1)
                // Rows are added in element order beneath the header views.
                itemsContainer?.addView(holder.itemView)
            }
        }
    }

    /**
     * Uses the same header as dwc, then shows the separator that onBind hid at the start.
     */
    private fun showDWCOpinioni(cmsItem: EditorialBox) {
        showDWC(cmsItem)
        dwcOpinioniSeparatorBands?.visibility = View.VISIBLE
    }

    /**
     * Used when the title matches no known style and the type is not bands, so only the rows
     * remain visible.
     */
    private fun hideAllHeaders() {
        btnShowMore?.visibility = View.GONE
        imgHeaderCorriereTv?.visibility = View.GONE
        imgHeader?.visibility = View.GONE
        containerBands?.visibility = View.GONE
        btnShowAllAbout?.visibility = View.GONE
    }

    /**
     * The bands title may be either an image URL or plain text, and the section taken from
     * sectionId drives both the header click and the button label.
     */
    private fun showBands(cmsItem: EditorialBox, listener: OnEditorialBoxListener) {
        btnShowMore?.visibility = View.GONE
        imgHeaderCorriereTv?.visibility = View.GONE
        imgHeader?.visibility = View.GONE
        btnShowAllAbout?.visibility = View.VISIBLE
        containerBands?.visibility = View.VISIBLE

        // A valid URL is loaded with a height of 70 px, and width 0 keeps the aspect ratio. The
        // image is shown only on success and the text label stays hidden.
        if(URLUtil.isValidUrl(cmsItem.titulo)) {
            lbBands?.visibility = View.GONE
            Picasso.with(context).load(cmsItem.titulo).resize(0, 70).into(imgBands, object : Callback {
                override fun onSuccess() {
                    imgBands?.visibility = View.VISIBLE
                }
                override fun onError() {
                    imgBands?.visibility = View.GONE
                }
            })
        } else {
            lbBands?.visibility = View.VISIBLE
            imgBands?.visibility = View.GONE
            lbBands?.text = cmsItem.titulo
        }
        // This keeps the text after the first slash, so "home/sport" gives "sport". A sectionId
        // with no slash is kept whole.
        val section = cmsItem.sectionId.substringAfter("/");
        containerBands?.setOnClickListener {
            // A false return from onShowMoreClicked means the section could not be opened, and a
            // short snackbar reports it.
            if (!listener.onShowMoreClicked(section, "", true)) {
                itemView.showSnackBar(context.getString(R.string.msg_error_section_no_abailable), Snackbar.LENGTH_SHORT)
            }
        }
        btnShowAllAbout?.setOnClickListener {
            // The button reuses the header's click handler, so both always behave the same.
            containerBands?.callOnClick()
        }
        // The section name is formatted into the button label, such as "sport" from the example
        // above.
        btnShowAllAbout?.text = context.getString(R.string.btn_show_more_bands, section)
    }

    private fun showCalciomercato() {
        btnShowMore?.visibility = View.GONE
        btnShowAllAbout?.visibility = View.GONE
        imgHeaderCorriereTv?.visibility = View.GONE
        containerBands?.visibility = View.GONE

        imgHeader?.visibility = View.VISIBLE
        // Cancelling any pending Picasso load into imgHeader from an earlier bind stops a late
        // result from replacing the static drawable.
        imgHeader?.let { Picasso.with(context).cancelRequest(it) }
        imgHeader?.setImageResource(R.drawable.ic_calciomercato)
    }

    /**
     * Shows only the CorriereTV header image and hides every other header part.
     */
    private fun showCorriereTv(listener: OnEditorialBoxListener) {
        btnShowMore?.visibility = View.GONE


        imgHeaderCorriereTv?.visibility = View.VISIBLE
        imgHeader?.visibility = View.GONE
        containerBands?.visibility = View.GONE
        btnShowAllAbout?.visibility = View.GONE
    }

    /**
     * Hides every header part first, then shows either a text header or an image header, depending
     * on boxHeaderType.
     */
    private fun showDWC(cmsItem: EditorialBox) {
        btnShowMore?.visibility = View.GONE
        imgHeaderCorriereTv?.visibility = View.GONE
        imgHeader?.visibility = View.GONE
        containerBands?.visibility = View.GONE
        btnShowAllAbout?.visibility = View.GONE
        textHeaderContainer?.visibility = View.GONE
        imgHeader?.visibility = View.GONE
        // The "text" match is case-sensitive. Any other header type, including null, is treated as
        // an image URL.
        if("text".equals(cmsItem.boxHeaderType)) {
            textHeaderContainer?.visibility = View.VISIBLE
            // "center" is matched ignoring case. Any other or missing alignment falls back to
            // start, and both branches show the divider.
            if(cmsItem.boxHeaderContentAlign != null && "center".equals(cmsItem.boxHeaderContentAlign,true)) {
                textHeader?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                divider?.visibility = View.VISIBLE
            } else {
                textHeader?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                divider?.visibility = View.VISIBLE
            }
            textHeader?.text = cmsItem.boxHeaderContent
        } else {
            showHeaderImage(cmsItem.boxHeaderContent)
        }

    }
    /**
     * URLUtil.isValidUrl returns false for null or empty input, so the header is hidden without a
     * load. When a load does start, a failed one also hides the view.
     */
    fun showHeaderImage(url: String?) {
        if(URLUtil.isValidUrl(url)) {
            imgHeader?.visibility = View.VISIBLE
            Picasso.with(context).load(url).resize(0, 70).into(imgHeader, object : Callback {
                override fun onSuccess() {
                    imgHeader?.visibility = View.VISIBLE
                }
                override fun onError() {
                    imgHeader?.visibility = View.GONE
                }
            })
        } else {
            imgHeader?.visibility = View.GONE
        }
    }

    /**
     * Maps an element to a row view type for dwc boxes. The viewName comes only from
     * CorriereNoticiaItem or CorriereAlbumItem. When it is missing or empty, the element's class
     * decides instead.
     */
    fun getItemViewTypeCustomization(cmsItem: CMSItem?): Int {
        val viewName = if(cmsItem is CorriereNoticiaItem) cmsItem.viewName
        else if(cmsItem is CorriereAlbumItem) cmsItem.viewName
        else null

        // If no class matches here, the null or empty name matches nothing in the when below, and
        // the result is 0.
        if(viewName == null || viewName.isEmpty()) {
            if(cmsItem is EditorialBox) return PortadillaListFragment.TYPE_EDITORIAL_BOX
            if(cmsItem is HomeWidget) return PortadillaListFragment.TYPE_CARD_CAROUSEL
            if(cmsItem is NoticiaPodcastBandItem) return PortadillaListFragment.TYPE_PODCAST_BAND
            if(cmsItem is NoticiaVideoBandItem) return PortadillaListFragment.TYPE_VIDEO_BAND

        }

        when(viewName) {
            "FOTONOTIZIA" -> {
                return PortadillaListFragment.TYPE_FOTONOTIZIA
            }
            "APERTURA_FOTO_LIBERA", "APERTURA_FOTO_FISSA", "APERTURA_FOTO_GUERRA" -> {
                // The same opening names give the news header type for a CorriereNoticiaItem and
                // the album header type for a CorriereAlbumItem.
                return if(cmsItem is CorriereNoticiaItem) {
                    PortadillaListFragment.TYPE_HEADER_NOTICIA
                } else {
                    PortadillaListFragment.TYPE_HEADER_ALBUM
                }
            }
            "APERTURA_IN_CORNICE" -> {
                return PortadillaListFragment.TYPE_CORNICE
            }
            "widget" -> {
                return PortadillaListFragment.TYPE_WIDGET
            }
            "RUBRICHE", "RUBRICHE_GRAMELLINI" -> {
                return PortadillaListFragment.TYPE_RUBRICHE
            }
        }
        // 0 is the same plain-row type that onBind uses for rows past the first two in ordinary
        // boxes.
        return 0
    }
}
