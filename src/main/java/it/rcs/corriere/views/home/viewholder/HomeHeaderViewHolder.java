/*
 * Shows a single header image at the top of the home list. The factory inflates the header layout
 * and wraps it in this holder. onBind loads the item's header image URL with Picasso, but only
 * when the item is a HomeHeaderItem with a non-null URL. In any other case the image view keeps
 * whatever it showed before.
 */
package it.rcs.corriere.views.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UEPortadillaViewHolder;

import it.rcs.corriere.R;
import it.rcs.corriere.data.datatypes.podcasts.HomeHeaderItem;

public class HomeHeaderViewHolder extends UEPortadillaViewHolder {

    private final ImageView headerImageView;

    public HomeHeaderViewHolder(View itemView) {
        super(itemView);
        headerImageView = (ImageView) itemView.findViewById(R.id.home_header_image);
    }

    public static HomeHeaderViewHolder onCreateViewHolderSection(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_header_image_layout, parent, false);
        return new HomeHeaderViewHolder(view);
    }

    public void onBind(CMSItem item) {
        if (item instanceof HomeHeaderItem && item.getHeaderImageUrl() != null) {
            Picasso.with(getContext()).load(item.getHeaderImageUrl()).into(headerImageView);
        }
    }
}
