/*
 * Binds a bulleted list cell, using the root view itself as the container. Each bind clears it and
 * inflates one row per text from getItemLayout. Each row gets its HTML and tappable links, and,
 * when resizing applies, the text size modifier is added to a base size read once from the first
 * row.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementList;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * A bulleted list of an article: one row (getItemLayout) per entry, added to the cell's root.
 */
public class UListCellViewHolder extends UEViewHolder {

    protected static float initialItemTextFontSize;

    protected ViewGroup mUListContainer;

    public UListCellViewHolder(View itemView) {
        super(itemView);
        // A root that is not a ViewGroup leaves the container null, and binding then does nothing.
        mUListContainer = itemView instanceof ViewGroup ? (ViewGroup) itemView : null;
    }

    public int getItemLayout() {
        return R.layout.noticia_detail_ulist_cell_item;
    }

    public void onBindViewHolderUListCell(int position, CMSCell cmsObject) {
        if (mUListContainer == null || !(cmsObject instanceof ElementList)) return;
        ElementList list = (ElementList) cmsObject;
        // Since the root is the container, anything else in the cell's layout is removed here too.
        mUListContainer.removeAllViews();
        if (list.getTexts() == null) return;
        for (String itemText : list.getTexts()) {
            View row = LayoutInflater.from(mUListContainer.getContext()).inflate(getItemLayout(), mUListContainer, false);
            TextView text = row.findViewById(R.id.noticia_detail_ulist_cell_item_text);
            if (text != null) {
                if (initialItemTextFontSize == 0) initialItemTextFontSize = text.getTextSize();
                text.setText(Html.fromHtml(itemText));
                text.setMovementMethod(LinkMovementMethod.getInstance());
                if (hasToResizeTextSize()) {
                    // Computed from the cached base, so rebinding does not compound the change.
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemTextFontSize + Utils.spToPx(text.getContext(), getTextSizeMod()));
                }
            }
            mUListContainer.addView(row);
        }
    }

    /**
     * Does nothing; old rows are only removed by the next bind.
     */
    @Override
    public void recycleHolder() {
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
