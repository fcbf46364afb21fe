/*
 * Binds a news list cell from ue_cms_list_noticias_item: two images, a nested RelativeLayout
 * container and section and title texts, all under a RelativeLayout root. inflate turns the layout
 * into views and passes the root to bind. bind resolves the five children by id, one after
 * another, and only then constructs the holder, so every public field is non-null. A missing child
 * makes bind throw with that child's resource name.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCmsListNoticiasItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ueCmsListItemImage;

    @NonNull
    public final ImageView ueCmsListItemImageIcon;

    /**
     * This container is looked up as a descendant, so it is a different object from rootView even
     * though both are RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout ueCmsListItemImagenContainer;

    @NonNull
    public final TextView ueCmsListItemSection;

    @NonNull
    public final TextView ueCmsListItemTitle;

    private UeCmsListNoticiasItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ueCmsListItemImage, @NonNull ImageView ueCmsListItemImageIcon, @NonNull RelativeLayout ueCmsListItemImagenContainer, @NonNull TextView ueCmsListItemSection, @NonNull TextView ueCmsListItemTitle) {
        this.rootView = rootView;
        this.ueCmsListItemImage = ueCmsListItemImage;
        this.ueCmsListItemImageIcon = ueCmsListItemImageIcon;
        this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
        this.ueCmsListItemSection = ueCmsListItemSection;
        this.ueCmsListItemTitle = ueCmsListItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UeCmsListNoticiasItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UeCmsListNoticiasItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and attaching afterwards keeps parent's layout parameters without
        // letting the inflater add the view. addView then needs parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ue_cms_list_noticias_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UeCmsListNoticiasItemBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id;
        // Each lookup first records its id, so the break path knows which view failed. With the
        // icon and section both missing, the icon is reported, since it comes earlier in the
        // sequence.
        missingId:
        {
            id = R.id.ue_cms_list_item_image;
            ImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsListItemImage == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_item_image_icon;
            ImageView ueCmsListItemImageIcon = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsListItemImageIcon == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_item_imagen_container;
            RelativeLayout ueCmsListItemImagenContainer = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsListItemImagenContainer == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_item_section;
            TextView ueCmsListItemSection = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsListItemSection == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_item_title;
            TextView ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsListItemTitle == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout here; a root of another type throws
            // ClassCastException before a binding exists.
            return new UeCmsListNoticiasItemBinding((RelativeLayout) rootView, ueCmsListItemImage,
                    ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemSection,
                    ueCmsListItemTitle);
        }
        // This line is reached only through a break, never after the return, and it converts the
        // failing id into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
