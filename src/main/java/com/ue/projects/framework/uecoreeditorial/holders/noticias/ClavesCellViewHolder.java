/*
 * Binds an article's key points from an ElementClaves. Each bind clears the container and inflates
 * one row per text, numbered from 1. A row holds the matching subtitle, and the first row also
 * holds the block title. The private setText hides any view whose text is empty, so rows show only
 * what the item has.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import java.util.List;

import it.rcs.corriere.R;

/**
 * The key points of an article (ElementClaves): one numbered row per point, with its subtitle
 * when it has one.
 */
public class ClavesCellViewHolder extends UEViewHolder {

    protected ViewGroup mClavesContainer;

    public ClavesCellViewHolder(View itemView) {
        super(itemView);
        mClavesContainer = itemView.findViewById(R.id.noticia_detail_claves_cell_container);
    }

    /**
     * Subclasses may return another row layout. Its views are looked up by the same ids, and any
     * id it lacks is skipped by setText.
     */
    public int getItemLayout() {
        return R.layout.ue_cell_claves_item;
    }

    public void onBindViewHolderClavesCell(CMSCell cmsCell) {
        if (mClavesContainer == null || !(cmsCell instanceof ElementClaves)) return;
        mClavesContainer.removeAllViews();
        ElementClaves claves = (ElementClaves) cmsCell;
        List<String> texts = claves.getTexts();
        List<String> subtitles = claves.getSubtitles();
        // With no texts the container stays empty after the clear above.
        if (texts == null) return;
        for (int i = 0; i < texts.size(); i++) {
            View row = LayoutInflater.from(mClavesContainer.getContext()).inflate(getItemLayout(), mClavesContainer, false);
            setText(row.findViewById(R.id.noticia_detail_claves_cell_item_number), String.valueOf(i + 1));
            setText(row.findViewById(R.id.noticia_detail_claves_cell_item_text), texts.get(i));
            // Subtitles are matched by index; a shorter or null list leaves the remaining rows
            // without one. With texts a, b, c and subtitles x, only row 1 shows a subtitle.
            String subtitle = subtitles != null && i < subtitles.size() ? subtitles.get(i) : null;
            setText(row.findViewById(R.id.noticia_detail_claves_cell_item_title_text), subtitle);
            // The block title appears only on the first row; later rows hide their title view.
            if (i == 0) {
                setText(row.findViewById(R.id.noticia_detail_claves_cell_title_text), claves.getTitle());
            } else {
                setText(row.findViewById(R.id.noticia_detail_claves_cell_title_text), null);
            }
            mClavesContainer.addView(row);
        }
    }

    /**
     * Hides the view for empty text and shows the HTML otherwise, so visibility never depends on
     * the layout's default.
     */
    private static void setText(TextView view, String text) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(Html.fromHtml(text));
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void recycleHolder() {
        if (mClavesContainer != null) {
            mClavesContainer.removeAllViews();
        }
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}
