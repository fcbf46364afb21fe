/*
 * Binds an article's subtitles: the bind method clears the container, inflates one row per
 * SubtituloItem, sets its HTML text, optionally resizes it, and colors and wires it by whether it
 * has a link. The color resources are hooks for subclasses. The first row's layout text size is
 * cached once in a static field as the base for resizing.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * The subtitles of an article, one row each; a subtitle with a link is drawn in the highlight
 * color and a tap on it goes to the listener.
 */
public class SubTitulosViewHolder extends UEViewHolder {

    /**
     * Pixel size of the row layout's text, read from the first row ever bound; zero means it has
     * not been read yet.
     */
    protected static float initialSubtituloTextFontSize;

    protected LinearLayout mSubtitleContainer;

    public SubTitulosViewHolder(View itemView) {
        super(itemView);
        mSubtitleContainer = itemView.findViewById(R.id.ue_cms_item_detail_subtitle_container);
    }

    public int getDefaultColorResource() {
        return android.R.color.black;
    }

    public int getHighlightColorResource() {
        return android.R.color.holo_blue_dark;
    }

    public void onBindViewHolderSubTitle(int position, CMSCell cmsCell, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        // Checked before clearing, so a wrong cell type leaves the previous rows in place.
        if (mSubtitleContainer == null || !(cmsCell instanceof ElementSubTitulos)) return;
        ElementSubTitulos subtitulos = (ElementSubTitulos) cmsCell;
        mSubtitleContainer.removeAllViews();
        if (subtitulos.getSubtitulos() == null) return;
        for (final SubtituloItem subtitulo : subtitulos.getSubtitulos()) {
            View row = LayoutInflater.from(mSubtitleContainer.getContext()).inflate(R.layout.noticia_detail_subtitulo_cell_item, mSubtitleContainer, false);
            TextView text = row.findViewById(R.id.ue_cms_item_detail_subtitle);
            if (text != null) {
                if (initialSubtituloTextFontSize == 0) initialSubtituloTextFontSize = text.getTextSize();
                // Makes links embedded in the subtitle's HTML respond to taps.
                text.setMovementMethod(LinkMovementMethod.getInstance());
                text.setText(TextUtils.isEmpty(subtitulo.getTitulo()) ? "" : Html.fromHtml(subtitulo.getTitulo()));
                if (hasToResizeTextSize()) {
                    // The size is recomputed from the cached base on each bind, not from the
                    // current size, so repeated binds do not grow the text; if spToPx turns the
                    // modifier into 4 px, a 40 px base gives 44 px.
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSubtituloTextFontSize + Utils.spToPx(text.getContext(), getTextSizeMod()));
                }
                boolean hasLink = !TextUtils.isEmpty(subtitulo.getLink());
                text.setTextColor(ContextCompat.getColor(text.getContext(), hasLink ? getHighlightColorResource() : getDefaultColorResource()));
                // Rows without a link get a null listener, clearing any earlier handler, and are
                // drawn in the default color.
                text.setOnClickListener(hasLink ? v -> {
                    if (mListener != null) mListener.onSubtituloClick(subtitulo.getLink());
                } : null);
            }
            mSubtitleContainer.addView(row);
        }
    }

    @Override
    public void recycleHolder() {
        if (mSubtitleContainer != null) mSubtitleContainer.removeAllViews();
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
