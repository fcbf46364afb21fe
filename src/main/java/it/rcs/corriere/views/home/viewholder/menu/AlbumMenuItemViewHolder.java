package it.rcs.corriere.views.home.viewholder.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;

import it.rcs.corriere.R;
import it.rcs.corriere.views.home.viewholder.AlbumItemViewHolder;

/**
 * Album row of the article picker list: section and title only, in the menu row layout, for the
 * header and the plain view type alike.
 */
public class AlbumMenuItemViewHolder extends AlbumItemViewHolder {

    private AlbumMenuItemViewHolder(View itemView) {
        super(itemView);
    }

    public static AlbumViewHolder onCreate(ViewGroup parent, int viewType) {
        AlbumMenuItemViewHolder viewHolder = new AlbumMenuItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_menu_item, parent, false));
        viewHolder.setViewType(viewType);
        return viewHolder;
    }
}
