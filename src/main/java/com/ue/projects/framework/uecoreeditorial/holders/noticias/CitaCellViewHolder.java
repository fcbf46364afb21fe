/*
 * Binds a quote cell from an ElementCitas. The quote text is shown as HTML and may be resized by
 * the user's offset. The author line appears only when there is an author. The constructor records
 * the text's layout size in a static shared by all holders, and recycling clears both texts.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * A quote of an article: its text and, when given, who said it.
 */
public class CitaCellViewHolder extends UEViewHolder {

    protected static float initialTextFontSize;

    protected TextView mTextView;
    protected TextView mAutorView;

    public CitaCellViewHolder(View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.ue_noticia_cita_text);
        mAutorView = itemView.findViewById(R.id.ue_noticia_cita_autor);
        if (mTextView != null) {
            // The base size is taken before any bind resizes the view, so later px sizes stay base
            // plus offset.
            initialTextFontSize = mTextView.getTextSize();
        }
    }

    public void onBindCitasViewHolder(int position, CMSCell cmsCell) {
        if (!(cmsCell instanceof ElementCitas)) return;
        ElementCitas cita = (ElementCitas) cmsCell;
        if (mTextView != null) {
            // Empty text sets "" so a rebind leaves nothing behind. The size is base plus offset:
            // a base of 42 px and an offset of 4 px gives 46 px.
            mTextView.setText(TextUtils.isEmpty(cita.getTexto()) ? "" : Html.fromHtml(cita.getTexto()));
            if (hasToResizeTextSize()) {
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(mTextView.getContext(), getTextSizeMod()));
            }
        }
        if (mAutorView != null) {
            // The author view is hidden for an empty name and shown again for the next quote that
            // has one.
            mAutorView.setVisibility(TextUtils.isEmpty(cita.getAutor()) ? View.GONE : View.VISIBLE);
            mAutorView.setText(cita.getAutor());
        }
    }

    @Override
    public void recycleHolder() {
        if (mTextView != null) mTextView.setText(null);
        if (mAutorView != null) mAutorView.setText(null);
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
