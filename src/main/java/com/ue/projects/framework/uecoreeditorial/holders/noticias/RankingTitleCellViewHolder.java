/*
 * Binds a ranking heading cell. The constructor finds the title view and stores its layout text
 * size in a static field shared by all instances. The bind method shows the title of an
 * ElementRankingTitle, or hides the view for any other cell or an empty title.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import it.rcs.corriere.R;

/**
 * The heading of an article's ranking; hidden when the ranking has no title.
 */
public class RankingTitleCellViewHolder extends UEViewHolder {

    /**
     * Static, so each new holder overwrites it with its own view's size in pixels.
     */
    protected static float initialRankingTitleFontSize;

    protected TextView mRankingTitle;

    public RankingTitleCellViewHolder(View itemView) {
        super(itemView);
        mRankingTitle = itemView.findViewById(R.id.noticia_detail_ranking_cell_title);
        if (mRankingTitle != null) {
            initialRankingTitleFontSize = mRankingTitle.getTextSize();
        }
    }

    public void onBindViewHolderRankingTitleCell(CMSCell cmsCell) {
        // A cell of another type gives a null title, which hides the view below.
        String title = cmsCell instanceof ElementRankingTitle ? ((ElementRankingTitle) cmsCell).getTitle() : null;
        if (mRankingTitle != null) {
            mRankingTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            mRankingTitle.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));
        }
    }

    @Override
    public void recycleHolder() {
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
