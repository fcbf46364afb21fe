/*
 * Binds an article's bylines cell. Each bind rebuilds the signatures container from an
 * ElementFirmas, inflating one row per author whose name is not empty. Each row shows the name as
 * HTML with tappable links and may be resized by the user's text offset. The container is hidden
 * when it ends up empty, and the publication date goes in its own view.
 */
package com.ue.projects.framework.uecoreeditorial.holders;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * The bylines of an article: one row per author in the signatures container, and the publication
 * date. The container is hidden when no author has a name.
 */
public class FirmasViewHolder extends UEViewHolder {

    protected static float initialAuthorTextFontSize;

    protected LinearLayout mSignaturesContainer;
    protected TextView mDateText;

    public FirmasViewHolder(View itemView) {
        super(itemView);
        mSignaturesContainer = itemView.findViewById(R.id.ue_cms_item_detail_firmas_container);
        mDateText = itemView.findViewById(R.id.ue_cms_item_detail_date);
        // Author rows are sized from the date view's layout size, kept in a static shared by every
        // holder.
        if (mDateText != null) initialAuthorTextFontSize = mDateText.getTextSize();
    }

    public void onBindViewHolderFirmas(int position, CMSCell item) {
        if (!(item instanceof ElementFirmas)) return;
        ElementFirmas firmas = (ElementFirmas) item;
        if (mSignaturesContainer != null) {
            // Cleared first so a rebound holder doesn't append to the rows of its previous
            // article.
            mSignaturesContainer.removeAllViews();
            if (firmas.getFirmas() != null) {
                for (FirmaItem firma : firmas.getFirmas()) {
                    // Nameless authors add no row: with three bylines of which one has an empty
                    // name, two rows are added.
                    if (TextUtils.isEmpty(firma.getName())) continue;
                    View row = LayoutInflater.from(mSignaturesContainer.getContext()).inflate(R.layout.ue_cell_firmas_item, mSignaturesContainer, false);
                    TextView author = row.findViewById(R.id.ue_cms_item_detail_author);
                    if (author != null) {
                        author.setText(Html.fromHtml(firma.getName()));
                        author.setMovementMethod(LinkMovementMethod.getInstance());
                        if (hasToResizeTextSize()) {
                            author.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialAuthorTextFontSize + Utils.spToPx(author.getContext(), getTextSizeMod()));
                        }
                    }
                    mSignaturesContainer.addView(row);
                }
            }
            // Hidden when no row was added, which includes a null list.
            mSignaturesContainer.setVisibility(mSignaturesContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        }
        if (mDateText != null) {
            // Set even when the date is null, so the date of a previous article never remains.
            mDateText.setText(firmas.getPublishedAt());
        }
    }

    @Override
    public void recycleHolder() {
        // The date text is left in place; the next bind overwrites it.
        if (mSignaturesContainer != null) mSignaturesContainer.removeAllViews();
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
