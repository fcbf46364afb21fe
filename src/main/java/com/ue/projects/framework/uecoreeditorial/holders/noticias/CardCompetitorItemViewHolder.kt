/*
 * Binds one ElementCardCompetitor to a card row in a RecyclerView. The companion factory inflates
 * a small or big layout and wraps it in this holder. The constructor looks up every child view
 * once and records the name's starting text size. onBindViewHolder then fills the texts, wires the
 * click callbacks, loads the image, and chooses the stats visibility and container background.
 * Every view reference is nullable, so a layout without a given id simply skips that field.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCardCompetitor
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.interfaces.UECardClickInterface
import com.ue.projects.framework.uecoreeditorial.utils.Utils

import it.rcs.corriere.R

/**
 * ViewHolder de CompetitorCard
 */
class CardCompetitorItemViewHolder(itemView: View?) : UEViewHolder(itemView) {
    var mName: TextView? = null
    var mPos: TextView? = null
    var mPoints: TextView? = null
    var mCountry: TextView? = null
    var mCompetition: TextView? = null
    var mPlayed: TextView? = null
    var mWon: TextView? = null
    var mDrawn: TextView? = null
    var mLost: TextView? = null
    var mGoals: TextView? = null
    var mGoalsConceded: TextView? = null
    var mGoalsAvg: TextView? = null
    var mGoalsAvgConceded: TextView? = null
    private var mImage: ImageView? = null
    var mStatsView: View? = null
    var mContainerView: View? = null
    var mShowMoreView: View? = null
    /**
     * Base size of mName in pixels, read at construction; it stays 0 if the layout has no name
     * view.
     */
    var initialTextFontSize : Float = 0f

    init {
        mName = itemView?.findViewById(R.id.ue_card_name)
        mPos = itemView?.findViewById(R.id.ue_card_position)
        mPoints = itemView?.findViewById(R.id.ue_card_points)
        mCountry = itemView?.findViewById(R.id.ue_card_country)
        mCompetition = itemView?.findViewById(R.id.ue_card_competition)
        mPlayed = itemView?.findViewById(R.id.ue_card_played)
        mWon = itemView?.findViewById(R.id.ue_card_won)
        mDrawn = itemView?.findViewById(R.id.ue_card_drawn)
        mLost = itemView?.findViewById(R.id.ue_card_lost)
        mGoals = itemView?.findViewById(R.id.ue_card_goals)
        mGoalsConceded = itemView?.findViewById(R.id.ue_card_goals_conceded)
        mGoalsAvg = itemView?.findViewById(R.id.ue_card_goalsAvg)
        mGoalsAvgConceded = itemView?.findViewById(R.id.ue_card_goalsAvg_conceded)
        mImage = itemView?.findViewById(R.id.ue_card_image)
        mStatsView = itemView?.findViewById(R.id.ue_card_stats_layout)
        mContainerView = itemView?.findViewById(com.pspdfkit.R.id.container)
        mShowMoreView = itemView?.findViewById(R.id.show_more)

        // Captured before any bind resizes the text, so later resizes always start from the
        // layout's own size.
        this.mName?.let {
            initialTextFontSize = it.getTextSize()
        }
    }

    fun onBindViewHolder(item: ElementCardCompetitor, listener: UECardClickInterface?) {

        // Listeners are reassigned on every bind, so a recycled holder reports the links of its
        // current item, not of an earlier one.
        mName?.setOnClickListener {
            listener?.onCompetitorMainLinkClicked(item.getCompetitorMainLink());
        }
        mShowMoreView?.setOnClickListener {
            listener?.onCompetitorStatsLinkLinkClicked(item.getCompetitorStatLink());
        }

        mName?.text = item.getmName()
        // A position of 3 is shown as "3º".
        mPos?.text = "${item.getmPosition()}º"
        // Null or empty points leave the view blank; "12" becomes "12 Puntos".
        mPoints?.text = (if (TextUtils.isEmpty(item.getmCompetitionPoints())) "" else "${item.getmCompetitionPoints()} Puntos")
        mCountry?.text = item.getmCountry()
        mCompetition?.text = item.getmCompetitionName()
        // Played games skip getStatValueStr, so an empty value shows blank rather than "-".
        mPlayed?.text = item.getmPlayedGames()
        mWon?.text = getStatValueStr(item.getmPlayedWon())
        mDrawn?.text = getStatValueStr(item.getmPlayedDrawn())
        mLost?.text = getStatValueStr(item.getmPlayedLost())
        mGoals?.text = getStatValueStr(item.getmGoals())
        mGoalsAvg?.text = "Media: ${getStatValueStr(item.getmAvgGoals())}"
        mGoalsConceded?.text = getStatValueStr(item.getmGoalsConceded())
        mGoalsAvgConceded?.text = "Media: ${getStatValueStr(item.getmAvgGoalsConceded())}"
        
        // The new size is the initial size plus the converted modifier. If the modifier converts
        // to 4px, a 40px base becomes 44px. Because it adds to the stored base, repeated binds do
        // not compound the increase.
        if (hasToResizeTextSize()) {
            val textSize = initialTextFontSize + Utils.spToPx(mName?.context, UEViewHolder.getTextSizeMod()).toFloat()
            mName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        // The image is loaded only when the layout has an image view, using the holder's context.
        mImage?.let {
            UECoreManager.instance.imageLoaderInterface.loadImage(
                context,
                item.getmImage(),
                it)
        }

        // Ocultar la vista de estadisticas
        mStatsView?.visibility = View.GONE

        // Visibilidad de la vista de estadísticas
        if (item.getmTypeCardSnippet().equals("complete")) {
            mStatsView?.visibility = View.VISIBLE
            mContainerView?.setBackgroundResource(R.drawable.card_complete_border)
        } else {
            mContainerView?.setBackgroundResource(R.color.ue_cards_bg)
        }
    }

    /**
     * Always returns true for this holder type.
     */
    override fun hasToPreload(): Boolean {
        return true
    }

    /**
     * Nothing is released here; listeners and the loaded image remain until the next bind replaces
     * them.
     */
    override fun recycleHolder() {

    }

    /**
     * Returns "-" for null or empty input; otherwise the value is passed through unchanged.
     */
    private fun getStatValueStr(num: String?): String? {
        return if (TextUtils.isEmpty(num)) {
            "-"
        } else {
            num
        }
    }

    companion object {
        const val TAG = "CardCompetitorCMSItemVH"

        @JvmStatic
        fun onCreateViewHolderCardCompetitorCell(viewGroup: ViewGroup,
                                                 small: Boolean): RecyclerView.ViewHolder? {
            val inflater = LayoutInflater.from(viewGroup.context)

            // The small flag only selects which layout is inflated; binding is the same for both.
            val itemLayout = if (small)
                R.layout.ue_cell_card_competitor_small
            else
                R.layout.ue_cell_card_competitor_big

            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = inflater.inflate(itemLayout, viewGroup, false)
            return CardCompetitorItemViewHolder(view)
        }
    }

}
