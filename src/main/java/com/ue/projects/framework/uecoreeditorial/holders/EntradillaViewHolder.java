/*
 * Binds an article's standfirst cell. The constructor finds the text view, makes its links
 * tappable and records its layout text size in a static shared by all instances. Binding fills the
 * view from an ElementEntradilla's HTML and, when the holder asks for it, sets an absolute size of
 * that base plus the user's offset. Recycling empties the text.
 */
package com.ue.projects.framework.uecoreeditorial.holders;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * The standfirst (entradilla) of an article, from its HTML with working links, in the user's text
 * size.
 */
public class EntradillaViewHolder extends UEViewHolder {

    protected static float initialTextFontSize;

    protected TextView mEntradillaText;

    public EntradillaViewHolder(View itemView) {
        super(itemView);
        mEntradillaText = itemView.findViewById(R.id.ue_cms_item_detail_entradilla);
        if (mEntradillaText != null) {
            mEntradillaText.setMovementMethod(LinkMovementMethod.getInstance());
            // The base is read before any bind changes the size, and later sizes are set from it
            // in px. Rebinding therefore never adds the offset twice.
            initialTextFontSize = mEntradillaText.getTextSize();
        }
    }

    public void onBindViewHolderEntradilla(int position, CMSCell item) {
        String entradilla = item instanceof ElementEntradilla ? ((ElementEntradilla) item).getEntradilla() : null;
        // Any other cell type, or an empty text, leaves the view as it is; recycleHolder is what
        // clears it.
        if (mEntradillaText != null && !TextUtils.isEmpty(entradilla)) {
            mEntradillaText.setText(Html.fromHtml(entradilla));
            if (hasToResizeTextSize()) {
                mEntradillaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(mEntradillaText.getContext(), getTextSizeMod()));
            }
        }
    }

    @Override
    public void recycleHolder() {
        if (mEntradillaText != null) {
            mEntradillaText.setText(null);
        }
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
