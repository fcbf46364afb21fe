/*
 * Builds and binds a footer row on top of the subheading holder, reusing its inherited text view
 * and font-size field. The factory inflates the footer layout. The bind method then casts the cell
 * to the app's footer element, sets its HTML text, and scales the font when the parent asks for
 * resizing.
 */
package it.rcs.corriere.views.news.holder;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.LadilloCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;
import it.rcs.corriere.data.datatypes.detail.ElementFooter;

public class FooterCellViewHolder extends LadilloCellViewHolder{

    private FooterCellViewHolder(View itemView) {
        super(itemView);
    }


    public static FooterCellViewHolder onCreateViewHolderFooterCell (ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_footer, parent, false);
        return new FooterCellViewHolder(view);
    }

    public void onBindViewHolderFooter (CMSCell cmsCell) {
        // The cast throws ClassCastException unless the adapter passes an ElementFooter.
        ElementFooter elementFooter = (ElementFooter) cmsCell;
        // An empty footer text leaves the view unchanged: no text is set and nothing is hidden.
        if (text != null){
            if (!TextUtils.isEmpty(elementFooter.getText())){
                text.setText(Html.fromHtml(elementFooter.getText()));
                // The sum is in pixels, hence the PX unit.
                if (hasToResizeTextSize()) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(text.getContext(), getTextSizeMod()));
            }
        }
    }
}
