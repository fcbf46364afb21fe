/*
 * Binds a paragraph cell. The constructor finds the text view, makes its links tappable and
 * records its layout size in the shared static field. The bind method shows the HTML of an
 * ElementTexto, or blank text for any other cell, and recycleHolder clears the text.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import it.rcs.corriere.R;

/**
 * A text paragraph of an article, shown from its HTML with working links. initialTextFontSize
 * keeps the layout's text size, the base the user's size change is added to.
 */
public class TextCellViewHolder extends UEViewHolder {

    public static float initialTextFontSize;

    protected TextView text;

    public TextCellViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.ue_noticia_text_item);
        if (text != null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            // Written by each new holder, so the field holds the size read by the most recently
            // created one.
            initialTextFontSize = text.getTextSize();
        }
    }

    public void onBindViewHolderTextCell(int position, CMSCell item) {
        if (text == null) return;
        // Null or empty text, or a cell that is not an ElementTexto, leaves the view empty rather
        // than keeping an old paragraph.
        String texto = item instanceof ElementTexto ? ((ElementTexto) item).getTexto() : null;
        text.setText(TextUtils.isEmpty(texto) ? "" : Html.fromHtml(texto));
    }

    @Override
    public void recycleHolder() {
        if (text != null) {
            text.setText(null);
        }
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}
