/*
 * Reuses the framework's unordered-list cell but draws each entry itself with a numbered row
 * layout. The constructor points the inherited container at the numbered-list container, and
 * getItemLayout supplies the row. onBindViewHolderUListCell rebuilds all rows on every bind and
 * applies the inherited text-size change when the holder asks for a resize.
 */
package it.rcs.corriere.views.news.holder;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementList;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.UListCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

/**
 * Numbered list cell of the article detail: each entry of the list gets its number (1, 2, ...)
 * before its text.
 */
public class OListCMSItemViewHolder extends UListCellViewHolder {

    private OListCMSItemViewHolder(View itemView) {
        super(itemView);
        // The inherited container field is pointed at this layout's container; binding does
        // nothing while it is null.
        mUListContainer = itemView.findViewById(R.id.noticia_detail_olist_cell_container);
    }

    /**
     * The section argument is not read, so every section uses the same layout.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderOtherCMSItem(ViewGroup parent, String seccion) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ue_cell_olist, parent, false);
        return new OListCMSItemViewHolder(view);
    }

    @Override
    public int getItemLayout() {
        return R.layout.noticia_detail_olist_cell_item;
    }

    @Override
    public void onBindViewHolderUListCell(int position, CMSCell cmsObject) {
        // A cell that is not an ElementList is ignored and keeps whatever rows it had.
        if (mUListContainer == null || !(cmsObject instanceof ElementList)) return;
        ElementList list = (ElementList) cmsObject;
        // Old rows are cleared before the null check, so a list without texts shows no rows.
        mUListContainer.removeAllViews();
        if (list.getTexts() == null) return;
        int number = 1;
        for (String itemText : list.getTexts()) {
            View row = LayoutInflater.from(mUListContainer.getContext()).inflate(getItemLayout(), mUListContainer, false);
            TextView numberView = row.findViewById(R.id.noticia_detail_olist_cell_item_number);
            if (numberView != null) {
                // Gives "1.", "2.", and so on in list order, one for each text, empty ones
                // included.
                numberView.setText(number + ".");
            }
            TextView text = row.findViewById(R.id.noticia_detail_olist_cell_item_text);
            if (text != null) {
                // The first text size seen is stored once as the base. Repeated binds then add the
                // size change to the original size rather than to an already resized one.
                if (initialItemTextFontSize == 0) initialItemTextFontSize = text.getTextSize();
                text.setText(Html.fromHtml(itemText));
                text.setMovementMethod(LinkMovementMethod.getInstance());
                if (hasToResizeTextSize()) {
                    // spToPx turns the sp modifier into pixels so it can be added to the pixel
                    // base; a 42px base with a 4px result gives 46px text.
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemTextFontSize + Utils.spToPx(text.getContext(), getTextSizeMod()));
                }
            }
            mUListContainer.addView(row);
            number++;
        }
    }
}
