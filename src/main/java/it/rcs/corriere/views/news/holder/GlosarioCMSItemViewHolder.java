/*
 * Supplies this app's glossary layouts to the parent glossary holder. The factory inflates the
 * cell layout into a holder with a private constructor, and getItemLayout names the per-entry
 * layout.
 */
package it.rcs.corriere.views.news.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.GlosarioCellViewHolder;

import it.rcs.corriere.R;

public class GlosarioCMSItemViewHolder extends GlosarioCellViewHolder {

    private static String mSeccion;


    private GlosarioCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * attachToRoot is false so the RecyclerView can attach the row itself.
     */
    public static GlosarioCellViewHolder onCreateViewHolderOtherCMSItem(ViewGroup parent, String mSeccion) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getDetailCell(), parent, false);
        GlosarioCMSItemViewHolder.mSeccion = mSeccion;
        return new GlosarioCMSItemViewHolder(view);
    }

    private static int getDetailCell(){
        return R.layout.noticia_detail_glosario_cell;
    }
    /**
     * Replaces the parent's entry layout with this app's glossary entry layout.
     */
    @Override
    public int getItemLayout(){
        return R.layout.noticia_detail_glosario_cell_item;
    }

}
