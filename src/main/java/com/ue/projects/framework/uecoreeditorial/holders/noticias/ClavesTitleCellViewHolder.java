/*
 * Binds one key-points heading cell. The bind method takes a generic CMSCell and reads a title
 * only when the cell is an ElementClavesTitle. It then shows or hides the heading view to match.
 * The holder keeps no state between binds beyond that view.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import it.rcs.corriere.R;

/**
 * The heading of an article's key points (claves); hidden when the block has no title.
 */
public class ClavesTitleCellViewHolder extends UEViewHolder {

    protected TextView mClavesTitle;

    public ClavesTitleCellViewHolder(View itemView) {
        super(itemView);
        mClavesTitle = itemView.findViewById(R.id.noticia_detail_claves_cell_title);
    }

    public void onBindViewHolderClavesTitleCell(CMSCell cmsCell) {
        // Any other cell type, or null, gives a null title, which the lines below treat like an
        // empty one and hide.
        String title = cmsCell instanceof ElementClavesTitle ? ((ElementClavesTitle) cmsCell).getTitle() : null;
        if (mClavesTitle != null) {
            mClavesTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            mClavesTitle.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));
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
