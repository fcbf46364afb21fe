/*
 * Inflates and binds the title row of an interview block in a news detail list. The static factory
 * inflates the layout into a new holder, since the constructor is private. Later, the bind method
 * casts the cell and writes its HTML title into the title view inherited from the parent holder.
 * It scales the font when the parent asks for it, and hides the view when the title is empty.
 */
package it.rcs.corriere.views.news.holder;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.EntrevistaTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class EntrevistaTitleCMSItemViewHolder extends EntrevistaTitleCellViewHolder {

    private EntrevistaTitleCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row to the list itself.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderEntrevistaTitleCell (ViewGroup parent, String mSeccion) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResourceId(mSeccion), parent, false);
        return new EntrevistaTitleCMSItemViewHolder(view);
    }

    @Override
    public void onBindViewHolderEntrevistaTitleCell(CMSCell cmsCell) {
        // The cast throws ClassCastException for any other cell type, so only interview-title
        // cells may be routed here.
        ElementEntrevistaTitle entrevistaTitle = (ElementEntrevistaTitle) cmsCell;
        if (mEntrevistaTitle != null) {
            if (!TextUtils.isEmpty(entrevistaTitle.getTitle())) {
                mEntrevistaTitle.setText(Html.fromHtml(entrevistaTitle.getTitle()));
                // The size is built from initialEntrevistaTitleFontSize, not from the view's
                // current size, so binding the same holder again gives the same result instead of
                // adding up. For example, 48 px plus a converted modifier of 6 gives 54 px.
                if (hasToResizeTextSize()) mEntrevistaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialEntrevistaTitleFontSize + Utils.spToPx(mEntrevistaTitle.getContext(), getTextSizeMod()));
                mEntrevistaTitle.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so an empty title takes no space and a recycled
                // holder that showed a title is hidden again.
                mEntrevistaTitle.setVisibility(View.GONE);
            }
        }
    }

    private static int getLayoutResourceId(String mSeccion){
        return R.layout.noticia_detail_entrevista_title_cell;
    }

}
