/*
 * Builds the supporting-link cell of the article detail by inflating ue_cell_apoyos, unattached,
 * into this holder. All binding comes from ApoyosCellViewHolder, since nothing is overridden here.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.ApoyosCellViewHolder;

import it.rcs.corriere.R;

/**
 * Supporting link cell of the article detail.
 */
public class EMApoyosCMSItemViewHolder extends ApoyosCellViewHolder {

    private EMApoyosCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * This is the only way to create the holder, as the constructor is private.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderApoyosCell(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ue_cell_apoyos, parent, false);
        return new EMApoyosCMSItemViewHolder(view);
    }
}
