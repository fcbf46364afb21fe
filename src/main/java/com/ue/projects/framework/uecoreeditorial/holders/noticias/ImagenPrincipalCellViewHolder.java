package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementImagenPrincipal;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * <h1>ImagenPrincipalCellViewHolder</h1>
 * ViewHolder para mostar un item del tipo imagen principal dentro del RecyclerView
 */
public class ImagenPrincipalCellViewHolder extends UEViewHolder {

    public ImagenPrincipalCellViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Sobrecarga del metodo para assignar un nuevo viewHolder   (indicando la Imagen principal) al adapter
     * @param parent (ViewGroup ) contenedor general
     * @return el RecycleView.viewHolder (nuevo ImagenPrincipalCellViewHolder )
     */
    public static RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalCell(ViewGroup parent, int viewType) {
        return new ImagenPrincipalCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_imagen_principall, parent, false));
    }

    /**
     * Rellena el View con datos de la celda
     * @param position ( int ) position del elemento dentro del array general
     * @param item (CMSCell ) objeto a mostrar
     */
    public void onBindViewHolderImagenPrincipalCell(int position, CMSCell item) {
        final ElementImagenPrincipal elementImagenPrincipal = (ElementImagenPrincipal) item;

        // With no listener, any listener from an earlier bind is removed from itemView.
        if (elementImagenPrincipal.getListener() != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called on every click before the element's listener is notified.
                    Utils.preventMultiClick(v);
                    // The listener is read at click time, not captured at bind time.
                    elementImagenPrincipal.getListener().onImagenPrincipalCellClick();
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {

    }
}
