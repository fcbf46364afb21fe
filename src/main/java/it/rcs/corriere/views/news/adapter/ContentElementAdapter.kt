/*
 * Shows an article body as a list of content elements, each either HTML text or an image.
 * getItemViewType maps TEXT elements to the text layout and any other type to the image layout.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder passes it the element's
 * text: HTML for text rows, the image address for image rows. Text rows make their links clickable
 * and recolored. Their size is a base size kept in a companion field plus the holder's text-size
 * modifier.
 */
package it.rcs.corriere.views.news.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.detail.ContentElement
import it.rcs.corriere.utils.UEImageLoader
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.makeLinkClickable

class ContentElementAdapter(context: Context, mData: List<ContentElement>) :
    RecyclerView.Adapter<UEViewHolder>() {

    // get the inflater
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    // set the data
    private val mData: List<ContentElement> = mData

    // inflates the item layout from its XML resource
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UEViewHolder {
        val holder: UEViewHolder
        // Any view type other than TYPE_TEXT gets the image layout, matching the fallback in
        // getItemViewType.
        holder = if (viewType == TYPE_TEXT) {
            val view: View = mInflater.inflate(
                R.layout.noticia_detail_card_cell_content_txt,
                parent,
                false
            )
            ContentTextViewHolder(view)
        } else {
            val view: View = mInflater.inflate(
                R.layout.noticia_detail_card_cell_content_img,
                parent,
                false
            )
            ContentImgViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: UEViewHolder, position: Int) {
        // A null text becomes empty. An image row is then hidden and a text row is left blank.
        val content: String = mData[position].text ?: ""
        if (holder is ContentTextViewHolder) {
            bindContentTxt(holder.mTextView, content)
        } else {
            // Every holder that is not a text holder is an image holder, since onCreateViewHolder
            // creates only these two types.
            val imgHolder = holder as ContentImgViewHolder
            imgHolder.loadImage(content)
        }
    }

    private fun bindContentTxt(tvContent: TextView?, txt: String) {
        // Setting the raw string first also clears text left over from a recycled row when the new
        // text is empty and the branch below is skipped.
        tvContent?.text = txt
        if (!TextUtils.isEmpty(txt)) {
            // The HTML is parsed into spans and copied into a builder so each URLSpan can be
            // replaced in place by makeLinkClickable.
            val spannable = Html.fromHtml(txt)
            val spannableStringBuilder = SpannableStringBuilder(spannable)
            val urlSpans =
                spannableStringBuilder.getSpans(0, spannable.length, URLSpan::class.java)
            for (urlSpan in urlSpans) {
                spannableStringBuilder.makeLinkClickable(urlSpan)
            }
            Utils.changeColorForLinkInsideSpannable(txt, spannableStringBuilder)
            tvContent?.text = spannableStringBuilder
            // The size is in pixels: the shared base size plus the modifier converted by spToPx.
            // For example, a base of 42px with spToPx returning 6 gives 48px.
            tvContent?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                initialTextSizeContent + com.ue.projects.framework.uecoreeditorial.utils.Utils.spToPx(
                    tvContent?.context,
                    UEViewHolder.getTextSizeMod()
                )
            )
            // In night mode the color from the layout is replaced with white.
            if (Utils.isNightMode(tvContent?.context) && tvContent != null) {
                tvContent.setTextColor(tvContent.context.resources.getColor(R.color.ue_white))
            }
        }
    }

    // total number of rows
    override fun getItemCount(): Int {
        return mData.size
    }

    // stores and recycles views as they are scrolled off screen
    private inner class ContentImgViewHolder(itemView: View) :
        UEViewHolder(itemView) {
        /**
         * Looked up once in init. If the layout has no content_img view it stays null and
         * loadImage does nothing.
         */
        internal var mImgView: ImageView? = null
        override fun recycleHolder() {}
        override fun hasToPreload(): Boolean {
            return false
        }

        internal fun loadImage(content: String) {
            if (mImgView != null) {
                if (!TextUtils.isEmpty(content)) {
                    mImgView!!.setVisibility(View.VISIBLE)
                    UEImageLoader.loadImage(context, content, mImgView)
                } else {
                    // An empty address hides the image so the row takes no space.
                    mImgView!!.setVisibility(View.GONE)
                }
            }
        }

        init {
            mImgView = itemView.findViewById(R.id.content_img)
        }
    }

    private inner class ContentTextViewHolder(itemView: View) :
        UEViewHolder(itemView) {
        internal var mTextView: TextView? = itemView.findViewById(R.id.content_tv)
        override fun recycleHolder() {}
        override fun hasToPreload(): Boolean {
            return false
        }

        init {
            if (mTextView != null) {
                mTextView!!.setMovementMethod(LinkMovementMethod.getInstance())
                // Each text holder created overwrites the shared base size with its own layout
                // size in pixels, before any modifier is added at bind time.
                initialTextSizeContent = mTextView!!.textSize
            }
        }
    }

    // determine the view type based on the position
    override fun getItemViewType(position: Int): Int {
        // Only TEXT maps to the text layout; any other value is rendered as an image.
        return if (mData[position].type == ContentElement.TypeContent.TEXT) {
            TYPE_TEXT
        } else {
            TYPE_IMG
        }
    }

    companion object {
        private const val TYPE_TEXT = 1
        private const val TYPE_IMG = 2
        /**
         * Shared by all adapter instances. It stays 0 until a text holder with a content_tv view
         * is created.
         */
        private var initialTextSizeContent: Float = 0.0f
    }
}
