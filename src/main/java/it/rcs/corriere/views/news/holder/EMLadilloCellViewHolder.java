/*
 * Provides a LadilloCellViewHolder inflated from this app's ladillo layout. The static factory
 * inflates the view against the parent without attaching it and leaves binding to the inherited
 * holder.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.LadilloCellViewHolder;

import it.rcs.corriere.R;

public class EMLadilloCellViewHolder extends LadilloCellViewHolder {

    private EMLadilloCellViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup parent, String seccion) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLadilloCell(seccion), parent, false);
        return new EMLadilloCellViewHolder(view);
    }

    /**
     * The seccion argument is not read, so every call gets the same layout.
     */
    private static int getLadilloCell(String seccion) {
        int layoutResourceId;
        layoutResourceId = R.layout.ue_cell_ladillo;
        return layoutResourceId;
    }
}
