/*
 * Builds and binds one text row of a submenu list for a RecyclerView. onCreateViewHolderTextCell
 * inflates the row and wraps it in a holder, and onBindViewHolderTextCell then fills it from a
 * MenuItem. The row holds two TextViews that show the same name, and each bind makes one of them
 * visible and tints their parent according to the item's element type. A tap on either view is
 * passed to the listener given at bind time.
 */
package com.ue.projects.framework.uemenu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.fragments.UESubMenuFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class UESubMenuViewHolder extends RecyclerView.ViewHolder {

    private TextView text;
    private TextView textSelected;

    /**
     * Private, so the static factory below is the only way to get a holder with the inflated row.
     */
    private UESubMenuViewHolder(View view) {
        super(view);
        text = view.findViewById(R.id.menu_nivel2_text_item);
        textSelected = view.findViewById(R.id.selected_menu_nivel2_text_item);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_submenu_text_cell, parent, false);
        return new UESubMenuViewHolder(view);
    }

    public void onBindViewHolderTextCell(final MenuItem dataObject,
                                         final UESubMenuFragment.OnSubMenuItemSelectedListener listener) {
        if (text != null) {
            // 18: featured ("destacado") element
            if (dataObject.getElementType() == 18) {
                changeParentBackground(R.color.ue_submenu_selected);
                textSelected.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
            } else {
                changeParentBackground(R.color.ue_submenu_bg);
                textSelected.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
            }

            text.setText(dataObject.getName());
            textSelected.setText(dataObject.getName());

            // One listener is shared by both views and captures this bind's item, so a recycled
            // row reports the item it currently shows.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.preventMultiClick(view);
                    if(listener != null){
                        listener.onSubMenuItemSelected(dataObject);
                    }
                }
            };
            text.setOnClickListener(clickListener);
            textSelected.setOnClickListener(clickListener);
        }
    }

    /**
     * Takes a color resource id and applies it to the TextView's parent row; nothing happens when
     * the view has no View parent.
     */
    private void changeParentBackground(int background) {
        if (text.getParent() != null && text.getParent() instanceof View) {
            ((View) text.getParent()).setBackgroundResource(background);
        }
    }

}
