/*
 * Inflates and binds the title row of a ranking block. The static factory inflates the layout into
 * a holder with a private constructor. The bind method casts the cell, writes the HTML title into
 * the inherited title view, and scales the font when the parent asks for it. It hides the view
 * when the title is empty.
 */
package it.rcs.corriere.views.news.holder;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.RankingTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class RankingTitleCMSItemViewHolder extends RankingTitleCellViewHolder {

    private RankingTitleCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflated with attachToRoot false so the RecyclerView can add the row itself.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderRankingTitleCell (ViewGroup parent, String mSeccion) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getDetailRankingCellItem(mSeccion), parent, false);
        return new RankingTitleCMSItemViewHolder(view);
    }

    @Override
    public void onBindViewHolderRankingTitleCell(CMSCell cmsCell) {
        // The cast throws ClassCastException for any cell that is not an ElementRankingTitle.
        ElementRankingTitle elementRankingTitle = (ElementRankingTitle) cmsCell;
        if (mRankingTitle != null) {
            // Emptiness is tested on the raw string, before any HTML parsing.
            if (!TextUtils.isEmpty(elementRankingTitle.getTitle())) {
                mRankingTitle.setText(Html.fromHtml(elementRankingTitle.getTitle()));
                // The sum is in pixels, hence PX.
                if (hasToResizeTextSize()) mRankingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialRankingTitleFontSize + Utils.spToPx(mRankingTitle.getContext(), getTextSizeMod()));
                // Set to VISIBLE explicitly, since a recycled holder may have been hidden by an
                // earlier empty title.
                mRankingTitle.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the empty title takes no vertical space.
                mRankingTitle.setVisibility(View.GONE);
            }
        }
    }

    private static int getDetailRankingCellItem(String mSeccion){
        return R.layout.noticia_detail_ranking_title_cell;
    }

}
