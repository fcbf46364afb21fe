/*
 * Binds an unordered-list cell. Each bind empties the list container and inflates one item view
 * per text, rendering the text as HTML with tappable links. The item layout comes from
 * getItemLayout, and the section-aware factory only records the section id before delegating to
 * the plain factory.
 */
package it.rcs.corriere.views.news.holder;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.UListCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class UListCMSItemViewHolder extends UListCellViewHolder {

    /**
     * Static, so the last section id passed to the factory is shared by every instance.
     */
    private static String mSeccion;

    private UListCMSItemViewHolder(View itemView) {
        super(itemView);
    }

    public static UListCellViewHolder onCreateViewHolderUListCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_ulist, parent, false);
        return new UListCMSItemViewHolder(view);
    }
    public static UListCellViewHolder onCreateViewHolderUListCell(ViewGroup parent, String mSectionId) {
        mSeccion = mSectionId;
        return onCreateViewHolderUListCell(parent);
    }
    @Override
    public void onBindViewHolderUListCell(int position, CMSCell cmsObject) {
        ElementUList mElementListItem = (ElementUList)cmsObject;
        if(mUListContainer != null){
            // Removes the items from an earlier bind before the new ones are added.
            mUListContainer.removeAllViews();
            // A null text list gives a count of zero, which leaves the container empty.
            int subCount = mElementListItem.getTexts() != null ? mElementListItem.getTexts().size() : 0;
            for (int i=0;i< subCount;i++) {
                String itemText = mElementListItem.getTexts().size() > i ? mElementListItem.getTexts().get(i) : "";
                // Inflated without a parent and added to the container only after its text is set.
                View mUListItem = LayoutInflater.from(mUListContainer.getContext()).inflate(getItemLayout(), null);
                if(mUListItem != null) {
                    TextView mUlistItemTextView = mUListItem.findViewById(R.id.noticia_detail_ulist_cell_item_text);
                    if(mUlistItemTextView != null) {
                        mUlistItemTextView.setText(Html.fromHtml(itemText));
                        if(hasToResizeTextSize()){
                            // Same size rule as the other cells: the base pixel size plus the
                            // modifier converted from sp, so a 42 px base with a modifier of 4 px
                            // gives 46 px.
                            mUlistItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemTextFontSize + Utils.spToPx(mUlistItemTextView.getContext(), getTextSizeMod()));
                        }
                        mUlistItemTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    mUListContainer.addView(mUListItem);
                }
            }
        }
    }

    @Override
    public int getItemLayout(){
        return R.layout.noticia_detail_ulist_cell_item;
    }
}
