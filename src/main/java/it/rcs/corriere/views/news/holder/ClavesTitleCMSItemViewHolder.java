/*
 * Supplies a ClavesTitleCellViewHolder built from this app's title layout. The static factory
 * inflates the layout against the parent without attaching it, wraps it, and leaves binding to the
 * base class.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.ClavesTitleCellViewHolder;

import it.rcs.corriere.R;

public class ClavesTitleCMSItemViewHolder extends ClavesTitleCellViewHolder {

    private ClavesTitleCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderClavesTitleCell(ViewGroup parent, String seccion) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutResourceId(seccion), parent, false);
        return new ClavesTitleCMSItemViewHolder(view);
    }

    /**
     * The seccion argument is not read, so every value, including null, gets the same layout.
     */
    private static int getLayoutResourceId(String seccion) {
        int layoutResourceId;
        layoutResourceId = R.layout.noticia_detail_claves_title_cell;
        return layoutResourceId;
    }
}
