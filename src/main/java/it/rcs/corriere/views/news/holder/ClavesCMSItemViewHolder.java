package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.ClavesCellViewHolder;

import it.rcs.corriere.R;

/**
 * Key points cell of the article detail.
 */
public class ClavesCMSItemViewHolder extends ClavesCellViewHolder {

    private ClavesCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The section argument is not read, so every section uses the same layout.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderClavesCell(ViewGroup parent, String seccion) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ue_cell_claves, parent, false);
        return new ClavesCMSItemViewHolder(view);
    }
}
