/*
 * Creates the title row of a fact-sheet block. The static factory is the only way to build a
 * holder, because the constructor is private. Binding comes from the parent holder, since no bind
 * method is overridden here.
 */
package it.rcs.corriere.views.news.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaTitleCellViewHolder;

import it.rcs.corriere.R;

public class FichaTitleCMSItemViewHolder extends FichaTitleCellViewHolder {

    private FichaTitleCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * attachToRoot is false because the RecyclerView attaches rows itself.
     */
    public static FichaTitleCMSItemViewHolder onCreateViewHolderFichaTitleCell (ViewGroup parent, String mSeccion) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getDetailFichaCell(mSeccion), parent, false);
        return new FichaTitleCMSItemViewHolder(view);
    }

    private static int getDetailFichaCell(String mSeccion){
        return R.layout.noticia_detail_ficha_title_cell;
    }

}
