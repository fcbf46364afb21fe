package it.rcs.corriere.views.home.viewholder.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;

import it.rcs.corriere.R;
import it.rcs.corriere.views.home.viewholder.NoticiaItemViewHolder;

/**
 * News row of the article picker list: section and title only, in the menu row layout, for the
 * header and the plain view type alike.
 */
public class NoticiaMenuItemViewHolder extends NoticiaItemViewHolder {

    private NoticiaMenuItemViewHolder(View itemView) {
        super(itemView);
    }

    public static NoticiaViewHolder onCreate(ViewGroup parent, int viewType) {
        NoticiaMenuItemViewHolder viewHolder = new NoticiaMenuItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_menu_item, parent, false));
        viewHolder.setViewType(viewType);
        return viewHolder;
    }
}
