package it.rcs.corriere.views.home.viewholder.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;

import it.rcs.corriere.R;
import it.rcs.corriere.views.home.viewholder.OpinionItemViewHolder;

/**
 * Opinion row of the article picker list: section and title only, in the menu row layout.
 */
public class OpinionMenuItemViewHolder extends OpinionItemViewHolder {

    private OpinionMenuItemViewHolder(View itemView) {
        super(itemView);
    }

    public static OpinionViewHolder onCreate(ViewGroup parent) {
        return new OpinionMenuItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_menu_item, parent, false));
    }
}
