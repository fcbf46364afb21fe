/*
 * Binds a ranking cell: the title view is filled or hidden, then the container is cleared and
 * rebuilt with one inflated row per text, numbered from one. Ladillos and images are matched to
 * texts by index, so those lists may be shorter than the texts, and a row without a counterpart
 * hides that view. recycleHolder empties the container again, and subclasses can change the row
 * layout through getItemLayout.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import it.rcs.corriere.R;

/**
 * A ranking of an article: one numbered row per entry (getItemLayout), with the entry's heading,
 * text and image when it has them.
 */
public class RankingCellViewHolder extends UEViewHolder {

    protected TextView mRankingTitle;
    protected LinearLayout mRankingContainer;

    public RankingCellViewHolder(View itemView) {
        super(itemView);
        mRankingTitle = itemView.findViewById(R.id.noticia_detail_ranking_cell_title);
        mRankingContainer = itemView.findViewById(R.id.noticia_detail_ranking_cell_container);
    }

    /**
     * Layout inflated for each entry; the bind loop skips any of its looked-up ids that this
     * layout lacks.
     */
    public int getItemLayout() {
        return R.layout.ue_cell_ranking_item;
    }

    public void onBindViewHolderRankingCell(CMSCell cmsCell) {
        if (!(cmsCell instanceof ElementRanking)) return;
        ElementRanking ranking = (ElementRanking) cmsCell;
        if (mRankingTitle != null) {
            mRankingTitle.setVisibility(TextUtils.isEmpty(ranking.getTitle()) ? View.GONE : View.VISIBLE);
            mRankingTitle.setText(TextUtils.isEmpty(ranking.getTitle()) ? "" : Html.fromHtml(ranking.getTitle()));
        }
        // With no container or a null text list the method stops before clearing, so no rows are
        // added.
        if (mRankingContainer == null || ranking.getTexts() == null) return;
        // Clearing first keeps rows from being appended twice when a recycled holder is bound
        // again.
        mRankingContainer.removeAllViews();
        for (int i = 0; i < ranking.getTexts().size(); i++) {
            View row = LayoutInflater.from(mRankingContainer.getContext()).inflate(getItemLayout(), mRankingContainer, false);
            TextView number = row.findViewById(R.id.noticia_detail_ranking_cell_item_number);
            // Numbers count from one: the first text, at index 0, shows 1.
            if (number != null) number.setText(String.valueOf(i + 1));
            TextView text = row.findViewById(R.id.noticia_detail_ranking_cell_item_text);
            if (text != null) text.setText(Html.fromHtml(ranking.getTexts().get(i)));
            TextView ladillo = row.findViewById(R.id.ue_noticia_ladillo_text_item);
            if (ladillo != null) {
                // Matched by index: with three texts and two ladillos, the third row hides its
                // ladillo view; a ladillo with empty text is hidden too.
                boolean hasLadillo = ranking.getLadillos() != null && i < ranking.getLadillos().size()
                        && !TextUtils.isEmpty(ranking.getLadillos().get(i).getTexto());
                ladillo.setVisibility(hasLadillo ? View.VISIBLE : View.GONE);
                if (hasLadillo) ladillo.setText(Html.fromHtml(ranking.getLadillos().get(i).getTexto()));
            }
            ImageView image = row.findViewById(R.id.noticia_detail_ranking_cell_item_image);
            if (image != null) {
                // Same index rule as the ladillos; the image URL goes to the app's image loader
                // held by UECoreManager.
                boolean hasImage = ranking.getmMultimediaImages() != null && i < ranking.getmMultimediaImages().size();
                image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
                if (hasImage) {
                    UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), ranking.getmMultimediaImages().get(i).getUrl(), image);
                }
            }
            mRankingContainer.addView(row);
        }
    }

    @Override
    public void recycleHolder() {
        if (mRankingContainer != null) mRankingContainer.removeAllViews();
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
