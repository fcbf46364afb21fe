/*
 * Renders a ladillo element as HTML with tappable links, optionally enlarging the text by a size
 * modifier taken from the base holder.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class LadilloCellViewHolder extends UEViewHolder {

    /**
     * Static, so every instance shares it. Each constructor overwrites it with the pixel text size
     * of the view it has just found.
     */
    protected static float initialTextFontSize = 0;

    protected TextView text;

    public LadilloCellViewHolder(View itemView) {
        super(itemView);

        text = itemView.findViewById(R.id.ue_noticia_ladillo_text_item);
        if (text != null) {
            // LinkMovementMethod makes the links in the HTML text respond to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextFontSize = text.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_ladillo, parent, false);
        return new LadilloCellViewHolder(mView);
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        if (text != null) {
            text.clearComposingText();
            text.setText(null);
        }
    }

    /**
     * Resizing always starts from the stored initial size rather than the current one, so repeated
     * binds do not add up. For example, 48 px plus a modifier that converts to 6 px gives 54 px on
     * every bind. Empty text leaves the view as recycleHolder cleared it.
     */
    public void onBindViewHolderLadilloCell(int position, CMSCell item) {
        ElementLadillo ladillo = (ElementLadillo) item;
        if (text != null && !TextUtils.isEmpty(ladillo.getTexto())) {
            text.setText(Html.fromHtml(ladillo.getTexto()));
            if (hasToResizeTextSize()) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        initialTextFontSize + Utils.spToPx(text.getContext(), getTextSizeMod()));
            }
        }
    }

    public TextView getText() {
        return text;
    }
}
