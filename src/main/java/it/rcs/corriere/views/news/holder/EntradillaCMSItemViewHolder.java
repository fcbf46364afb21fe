/*
 * Creates entradilla holders from this app's layout through two factories. One uses a fixed
 * layout, and the other takes a seccion and gets its layout from getDetailCell. Both inflate
 * without attaching to the parent and leave binding to the base holder.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.EntradillaViewHolder;

import it.rcs.corriere.R;

public class EntradillaCMSItemViewHolder extends EntradillaViewHolder {

    private EntradillaCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.noticia_detail_entradilla_cell, parent, false);
        return new EntradillaCMSItemViewHolder(view);
    }

    /**
     * getDetailCell ignores seccion, so both overloads inflate the same layout.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup parent, String seccion) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getDetailCell(seccion), parent, false);
        return new EntradillaCMSItemViewHolder(view);
    }

    /**
     * Returns the entradilla layout for any seccion.
     */
    private static int getDetailCell(String seccion) {
        int layoutResourceId;
        layoutResourceId = R.layout.noticia_detail_entradilla_cell;
        return layoutResourceId;
    }
}
