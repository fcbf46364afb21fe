package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * <h1>GlosarioTitleCellViewHolder</h1>
 * <p>
 * ViewHolder que se muestra en el RecyclerView para los objetos ElementGlosarioTitle
 */
public class GlosarioTitleCellViewHolder extends UEViewHolder {

    protected TextView mGlosarioTitle;
    /**
     * Static and shared by all title holders. Each constructor overwrites it with the layout's
     * default size, the base for resizing.
     */
    protected static float initialGlosarioTitleFontSize;

    /**
     * Constructor para un ViewHolder de tipo GlosarioTitle
     * @param itemView ( View ) view asociada al ViewHolder
     */
    public GlosarioTitleCellViewHolder(View itemView) {
        super(itemView);

        mGlosarioTitle = itemView.findViewById(R.id.noticia_detail_glosario_cell_title);
        if (mGlosarioTitle != null) {
            initialGlosarioTitleFontSize = mGlosarioTitle.getTextSize();
        }
    }

    /**
     * Sobrecarga del metodo que crea una nueva instancia del objeto asociado al viewholder
     * @param parent (ViewGroup) container general donde esta el recycler view
     * @return el nuevo GlosarioTitleCellViewHolder
     */
    public static RecyclerView.ViewHolder onCreateViewHolderGlosarioTitleCell(ViewGroup parent){
        return new GlosarioTitleCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_glosario_title,parent,false));
    }


    @Override
    public void recycleHolder(){

        if(mGlosarioTitle != null){
            // The text is cleared on recycle so a reused holder shows no stale title before the
            // next bind.
            mGlosarioTitle.clearComposingText();
            mGlosarioTitle.setText(null);
        }
    }

    /**
     * Rellena el View con datos de la celda
     * @param item (CMSCell ) objeto a mostrar
     */
    public void onBindViewHolderGlosarioTitleCell(CMSCell item){

        ElementGlosarioTitle glosarioTitle = (ElementGlosarioTitle) item;

        if(mGlosarioTitle != null){
            // A null or empty title hides the view. Both branches set visibility because a reused
            // holder may have been hidden before.
            if(!TextUtils.isEmpty(glosarioTitle.getTitle())) {
                mGlosarioTitle.setText(Html.fromHtml(glosarioTitle.getTitle()));

                if(hasToResizeTextSize()) {
                    float textSize = getTextSizeMod();
                    // Computed from the stored base rather than the current size, so rebinding
                    // does not keep growing the text.
                    mGlosarioTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialGlosarioTitleFontSize + Utils.spToPx(mGlosarioTitle.getContext(), textSize));
                }

                mGlosarioTitle.setVisibility(View.VISIBLE);
            } else {
                mGlosarioTitle.setVisibility(View.GONE);
            }
        }
    }

    public TextView getGlosarioTitle(){
        return mGlosarioTitle;
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }
}
