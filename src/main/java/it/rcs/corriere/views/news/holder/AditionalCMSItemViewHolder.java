/*
 * Renders an AditionalCMSItem as a numbered list of tappable rows inside one LinearLayout. The
 * static factory inflates the cell layout and the private constructor finds the container. The
 * bind method then rebuilds the rows from the cell's items, and recycleHolder empties the
 * container again. Taps go to the optional listener passed at bind time.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import it.rcs.corriere.R;

import java.util.List;

public class AditionalCMSItemViewHolder extends UEViewHolder {

    private LinearLayout aditionalContainer;

    private AditionalCMSItemViewHolder(final View itemView) {
        super(itemView);
        aditionalContainer = (LinearLayout) itemView.findViewById(R.id.noticia_detail_aditional_cell_container);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderOtherCMSItem (ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.noticia_detail_aditional_cell, parent, false);
        return new AditionalCMSItemViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if(this.aditionalContainer != null) {
            this.aditionalContainer.removeAllViews();
        }
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    /**
     * The cell must be an AditionalCMSItem with a non-null item list; an empty list leaves the
     * container empty. Old rows are removed first, so rebinding a recycled holder does not stack
     * new rows on top of old ones.
     */
    public void onBindViewHolderOtherCMSItems(CMSCell cmsCell,final AditionalCMSItem.OnAditionalItemListener listener) {
        AditionalCMSItem item = (AditionalCMSItem) cmsCell;

        if (aditionalContainer != null) {
            aditionalContainer.removeAllViews();
            List<AdemasItem> ademasItems = item.getAdemasItems();
            // Numbering starts at 1, so the third item shows "3".
            int index = 1;
            for(final AdemasItem ademasItem : ademasItems) {
                String titulo = ademasItem.getTitulo();
                final String enlace = ademasItem.getEnlace();
                // The row is inflated without a parent, so it takes default layout params when it
                // is added to the container.
                final View v = LayoutInflater.from(aditionalContainer.getContext()).inflate(R.layout.noticia_detail_aditional_cell_item, null);
                ((TextView) v.findViewById(R.id.noticia_detail_aditional_cell_item_number)).setText(String.valueOf(index++));
                ((TextView) v.findViewById(R.id.noticia_detail_aditional_cell_item_text)).setText(Html.fromHtml(titulo));

                final String titleTxt = titulo;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener may be null, and then a tap does nothing.
                        if (listener != null) {
                            listener.onAditionalItemClickListener(v, titleTxt, enlace);
                        }
                    }
                });
                aditionalContainer.addView(v);
            }
        }
    }

    public LinearLayout getAditionalContainer() {
        return aditionalContainer;
    }
}
