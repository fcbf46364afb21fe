/*
 * Binds one player card element to a RecyclerView row. The companion factory inflates either a
 * small or a big layout, and the constructor looks up each child view once; each one is nullable
 * because a layout may lack it. onBindViewHolder then fills the texts, click callbacks, images and
 * stats block from the item. The name's starting text size is captured at construction, so every
 * bind resizes from the same base value.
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

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCardPlayer
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.interfaces.UECardClickInterface
import com.ue.projects.framework.uecoreeditorial.utils.Utils

import it.rcs.corriere.R

class CardPlayerItemViewHolder(itemView: View?) : UEViewHolder(itemView) {
    var mName: TextView? = null
    var mNumber: TextView? = null
    var mPos: TextView? = null
    var mAge: TextView? = null
    var mNat: TextView? = null
    var mTeam: TextView? = null
    var mCompetition: TextView? = null
    var mPlayed: TextView? = null
    var mTotalGames: TextView? = null
    var mGoals: TextView? = null
    var mGoalsAvg: TextView? = null
    var mCards: TextView? = null
    var mCardsAvg: TextView? = null

    var mTeamLogo: ImageView? = null
    private var mImage: ImageView? = null
    var mStatsView: View? = null
    var mContainerView: View? = null
    var mShowMoreView: View? = null
    /**
     * Pixel size of the name text as inflated. It is the fixed base that any size modifier is
     * added to during binding.
     */
    var initialTextFontSize = 0f

    init {
        mName = itemView?.findViewById(R.id.ue_card_name)
        mNumber = itemView?.findViewById(R.id.ue_card_number)
        mPos = itemView?.findViewById(R.id.ue_card_position)
        mAge = itemView?.findViewById(R.id.ue_card_age)
        mNat = itemView?.findViewById(R.id.ue_card_nationality)
        mTeam = itemView?.findViewById(R.id.ue_card_team)
        mCompetition = itemView?.findViewById(R.id.ue_card_competition)

        mPlayed = itemView?.findViewById(R.id.ue_card_played)
        mTotalGames = itemView?.findViewById(R.id.ue_card_playedTotal)
        mGoals = itemView?.findViewById(R.id.ue_card_goals)
        mGoalsAvg = itemView?.findViewById(R.id.ue_card_goalsAvg)
        mCards = itemView?.findViewById(R.id.ue_card_cards)
        mCardsAvg = itemView?.findViewById(R.id.ue_card_cardsAvg)


        mTeamLogo = itemView?.findViewById(R.id.ue_card_team_icon)
        mImage = itemView?.findViewById(R.id.ue_card_image)
        mStatsView = itemView?.findViewById(R.id.ue_card_stats_layout)
        mContainerView = itemView?.findViewById(R.id.container)
        mShowMoreView = itemView?.findViewById(R.id.show_more)
        // Read before any bind changes the size. If the layout has no name view, the value stays
        // 0.
        if (mName != null) {
            initialTextFontSize = mName?.textSize ?: 0f
        }
    }

    fun onBindViewHolder(item: ElementCardPlayer, listener: UECardClickInterface?) {
        // Listeners are reassigned on every bind, so a recycled row reports the links of the item
        // it currently shows. A null listener turns the taps into no-ops.
        mName?.setOnClickListener {
            if (listener != null) {
                listener.onPlayerMainLinkClicked(item.getPlayerMainLink())
            }
        }
        mShowMoreView?.setOnClickListener {
            if (listener != null) {
                listener.onPlayerStatsLinkClicked(item.getPlayerStatLink())
            }
        }
        mTeam?.setOnClickListener {
            if (listener != null) {
                listener.onCompetitorMainLinkClicked(item.getCompetitorMainLink())
            }
        }


        mName?.text = item.getmName()
        // The number is not passed through getStatValueStr. For example, "10" shows as "#10",
        // while an empty number shows as "#" alone.
        mNumber?.text = "#${item.getmNumber()}"
        mPos?.text = item.getmPosition().titlecaseFirstChar()
        mAge?.text = context.getString(R.string.ue_card_age, item.getmAge())
        mNat?.text = item.getmCountry()
        mTeam?.text = item.getmTeamName()
        mCompetition?.text = item.getmCompetitionName()

        // An empty stat is shown as "-". For example, played "" with total "38" renders as "-" and
        // "de 38".
        mPlayed?.text = getStatValueStr(item.getmPlayedGames())
        mTotalGames?.text = "de ${getStatValueStr(item.getmTotalGames())}"
        mGoals?.text = getStatValueStr(item.getmGoals())
        mGoalsAvg?.text = "Media: ${getStatValueStr(item.getmAvgGoals())}"
        mCards?.text = getStatValueStr(item.getmTotalCards())
        mCardsAvg?.text = "Media: ${getStatValueStr(item.getmAvgCards())}"


        if (hasToResizeTextSize()) {
            // The size is computed from initialTextFontSize, not the current textSize, so binding
            // the same holder again does not enlarge the name repeatedly. For example, a 48px base
            // plus a modifier converted from sp to pixels gives the final size.
            val initialSize = initialTextFontSize + Utils.spToPx(
                mName?.context,
                UEViewHolder.getTextSizeMod()
            )
            // COMPLEX_UNIT_PX is used because both the base and the converted modifier are already
            // in pixels.
            mName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize)
        }

        mImage?.let { UECoreManager.instance.imageLoaderInterface.loadImage(context, item.getmImage(), it) }

        if (item.getmTeamLogo().isNotEmpty()) {
            mTeamLogo?.visibility = View.VISIBLE
            mTeamLogo?.let {
                UECoreManager.instance.imageLoaderInterface.loadImage(
                    context,
                    item.getmTeamLogo(),
                    it
                )
            }
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous item's logo
            // while the view is hidden.
            mTeamLogo?.setImageDrawable(null)
            mTeamLogo?.visibility = View.GONE
        }

        // The stats block is hidden first and shown only when the snippet type equals "complete"
        // exactly. Any other value, including a different case, keeps it hidden and uses the plain
        // background.
        mStatsView?.visibility = View.GONE
        if (item.getmTypeCardSnippet().equals("complete")) {
            mStatsView?.visibility = View.VISIBLE
            mContainerView?.setBackgroundResource(R.drawable.card_complete_border)
        } else {
            mContainerView?.setBackgroundResource(R.color.ue_cards_bg)
        }
    }

    /**
     * Uppercases only the first character and leaves the rest unchanged. For example, "delantero"
     * becomes "Delantero", and an empty string is returned as is.
     */
    fun String.titlecaseFirstChar(): String =
        if (isNotEmpty()) this[0].titlecase() + substring(1) else this

    /**
     * TextUtils.isEmpty treats an empty string as missing and replaces it with the "-"
     * placeholder.
     */
    private fun getStatValueStr(num: String) = if (TextUtils.isEmpty(num)) "-" else num

    /**
     * The holder holds nothing that needs releasing on recycle.
     */
    override fun recycleHolder() = Unit

    override fun hasToPreload(): Boolean = true

    companion object {
        const val TAG = "CardPlayerCMSItemVH"

        @JvmStatic
        fun onCreateViewHolderCardPlayerCell(
            viewGroup: ViewGroup,
            small: Boolean
        ): RecyclerView.ViewHolder {
            // Both layouts share this holder class. Views that the chosen layout does not contain
            // are null and are skipped by the safe calls during binding.
            return if (small) {
                CardPlayerItemViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.ue_cell_card_player_small, viewGroup, false)
                )
            } else {
                CardPlayerItemViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.ue_cell_card_player_big, viewGroup, false)
                )
            }
        }
    }
}
