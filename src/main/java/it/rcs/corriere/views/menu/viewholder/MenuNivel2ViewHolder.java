/*
 * Builds and binds rows for a second-level menu list. The static factory inflates
 * menu_nivel2_text_cell, and the private constructor caches its four child views.
 * onBindViewHolderTextCell then switches between a highlighted "selected" text and a plain text,
 * sends clicks from the row and from the selected text to one listener, and shows the arrow icon
 * for submenu entries. The background colour is set on the parent of the plain text view, not on
 * itemView.
 */
package it.rcs.corriere.views.menu.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import it.rcs.corriere.R;
import it.rcs.corriere.views.menu.fragment.MenuNivel2Fragment;

public class MenuNivel2ViewHolder extends UEViewHolder {

    private View menu;
    private TextView text;
    private TextView textSelected;
    private ImageView nextIcon;

    /**
     * Private, so holders are created only through onCreateViewHolderTextCell. Any child view
     * missing from the inflated layout is left null.
     */
    private MenuNivel2ViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.menu_nivel2_text_item);
        textSelected = itemView.findViewById(R.id.selected_menu_nivel2_text_item);
        nextIcon = itemView.findViewById(R.id.menu_nivel2_next_icon);
        menu = itemView.findViewById(R.id.menu_nivel2_item);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent) {
        return new MenuNivel2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_nivel2_text_cell, parent, false));
    }

    @Override
    public boolean hasToPreload() {
        // Rows never ask to be preloaded.
        return false;
    }

    @Override
    public void recycleHolder() {

    }

    /**
     * Does nothing when the plain text view is missing from the layout, so the other views are
     * used only once that one has been found.
     */
    public void onBindViewHolderTextCell(final MenuItem item, final MenuNivel2Fragment.OnMenuNivel2ItemSelectedListener listener) {
        if (text != null) {
            // Element type 18 marks the currently selected entry
            if (item.getElementType() == 18) {
                changeParentBackground(R.color.submenu_selected);
                textSelected.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
            } else {
                changeParentBackground(android.R.color.white);
                textSelected.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
            }

            // Both text views get the same name, so switching which one is visible never shows
            // stale text.
            text.setText(item.getName());
            textSelected.setText(item.getName());
            // The listener is checked when the click happens, so binding with a null listener
            // leaves rows that can be clicked but do nothing.
            View.OnClickListener clickListener = view ->  {
                    if (listener != null) {
                        listener.onMenuNivel2ItemSelected(item);
                    }
            };

            menu.setOnClickListener(clickListener);
            textSelected.setOnClickListener(clickListener);

            // Only the exact, case-sensitive action type "submenu" shows the arrow. Any other
            // value hides it again, which matters when a recycled row is reused.
            if (item.getActionType().equals("submenu")) {
                nextIcon.setVisibility(View.VISIBLE);
            } else {
                nextIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colours the text view's parent. If the parent is not a View, the call is skipped and the
     * background stays as it was.
     */
    private void changeParentBackground(int resId) {
        if (text.getParent() != null && text.getParent() instanceof View) {
            ((View) text.getParent()).setBackgroundResource(resId);
        }
    }
}
