/*
 * Binds one supporting link of an article. The container is rebuilt with a plain text view for the
 * title and another for the description, each only when present. The whole item opens the link
 * through the listener's subtitle callback.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

import it.rcs.corriere.R;

/**
 * A supporting link of an article (ApoyoItem): its title, and its description when it has one; a
 * tap opens the link like a subtitle link.
 */
public class ApoyosCellViewHolder extends UEViewHolder {

    protected ViewGroup mApoyosContainer;

    public ApoyosCellViewHolder(View itemView) {
        super(itemView);
        mApoyosContainer = itemView.findViewById(R.id.noticia_detail_apoyos_cell_container);
    }

    public void onBindViewHolderApoyosCell(CMSCell cmsCell, final UECMSItemDetailFragment.OnCMSHolderActionListener listener) {
        if (mApoyosContainer == null || !(cmsCell instanceof ApoyoItem)) return;
        // Cleared before adding, so rebinding doesn't stack texts from earlier items.
        mApoyosContainer.removeAllViews();
        final ApoyoItem apoyo = (ApoyoItem) cmsCell;
        // An item with only a title yields one view; one with neither yields an empty container.
        addText(apoyo.getTitulo());
        addText(apoyo.getDescripcion());
        // Setting the listener on each bind replaces the previous item's listener. A tap is
        // ignored when no listener was given or the link is empty.
        itemView.setOnClickListener(v -> {
            if (listener != null && !TextUtils.isEmpty(apoyo.getEnlace())) {
                listener.onSubtituloClick(apoyo.getEnlace());
            }
        });
    }

    private void addText(String text) {
        if (TextUtils.isEmpty(text)) return;
        TextView textView = new TextView(mApoyosContainer.getContext());
        textView.setText(Html.fromHtml(text));
        mApoyosContainer.addView(textView);
    }

    @Override
    public void recycleHolder() {
        if (mApoyosContainer != null) {
            mApoyosContainer.removeAllViews();
        }
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}
