package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.widgets.PortadillaItemImageView;

/**
 * The Class PortadillaNoticiaItemNewBinding.
 */
public final class PortadillaNoticiaItemNewBinding implements ViewBinding {

    /**
     * The root view.
     */

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Exposed like the other views, although a Guideline only positions the views constrained to
     * it.
     */
    @NonNull
    public final Guideline guidelineStart;

    /**
     * The label container.
     */

    @NonNull
    public final LinearLayout labelContainer;

    /**
     * The label content.
     */

    @NonNull
    public final ConstraintLayout labelContent;

    /**
     * The icono para label
     */

    @NonNull
    public final ImageView labelIcon;

    @NonNull
    public final ImageView labelIconStart;

    /**
     * The label image.
     */

    @NonNull
    public final ImageView labelImage;

    /**
     * The label text.
     */

    @NonNull
    public final TextView labelText;

    /**
     * The main container view.
     */

    @NonNull
    public final ConstraintLayout mainContainerView;

    /**
     * The portadilla item antetitulo text.
     */

    @NonNull
    public final TextViewCustomFont portadillaItemAntetituloText;

    /**
     * The portadilla item author text.
     */

    @NonNull
    public final TextViewCustomFont portadillaItemAuthorText;

    /**
     * The portadilla item favorite.
     */

    @NonNull
    public final ImageView portadillaItemFavorite;

    /**
     * The portadilla item noticia album icon.
     */

    @NonNull
    public final ImageView portadillaItemNoticiaAlbumIcon;

    /**
     * The portadilla item share.
     */

    @NonNull
    public final ImageView portadillaItemShare;

    /**
     * The portadilla noticia item root.
     */

    @NonNull
    public final ConstraintLayout portadillaNoticiaItemRoot;

    /**
     * The related container.
     */

    @NonNull
    public final LinearLayout relatedContainer;

    /**
     * The separator item.
     */

    @NonNull
    public final View separatorItem;

    /**
     * The ue cms list item image.
     */

    @NonNull
    public final PortadillaItemImageView ueCmsListItemImage;

    /**
     * The ue cms list item image icon.
     */

    @NonNull
    public final ImageView ueCmsListItemImageIcon;

    /**
     * The ue cms list item imagen container.
     */

    @NonNull
    public final FrameLayout ueCmsListItemImagenContainer;

    /**
     * The ue cms list item title.
     */

    @NonNull
    public final TextViewCustomFont ueCmsListItemTitle;

    /**
     * Instantiates a new portadilla noticia item new binding.
     *
     * @param rootView                        the root view
     * @param guidelineStart                  the guideline start
     * @param labelContainer                  the label container
     * @param labelContent                    the label content
     * @param labelIcon                       the label icon
     * @param labelIconStart                  the label icon start
     * @param labelImage                      the label image
     * @param labelText                       the label text
     * @param mainContainerView               the main container view
     * @param portadillaItemAntetituloText    the portadilla item antetitulo text
     * @param portadillaItemAuthorText        the portadilla item author text
     * @param portadillaItemFavorite          the portadilla item favorite
     * @param portadillaItemNoticiaAlbumIcon  the portadilla item noticia album icon
     * @param portadillaItemShare             the portadilla item share
     * @param portadillaNoticiaItemRoot       the portadilla noticia item root
     * @param relatedContainer                the related container
     * @param separatorItem                   the separator item
     * @param ueCmsListItemImage              the ue cms list item image
     * @param ueCmsListItemImageIcon          the ue cms list item image icon
     * @param ueCmsListItemImagenContainer    the ue cms list item imagen container
     * @param ueCmsListItemTitle              the ue cms list item title
     */
    private PortadillaNoticiaItemNewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineStart, @NonNull LinearLayout labelContainer, @NonNull ConstraintLayout labelContent, @NonNull ImageView labelIcon, @NonNull ImageView labelIconStart, @NonNull ImageView labelImage, @NonNull TextView labelText, @NonNull ConstraintLayout mainContainerView, @NonNull TextViewCustomFont portadillaItemAntetituloText, @NonNull TextViewCustomFont portadillaItemAuthorText, @NonNull ImageView portadillaItemFavorite, @NonNull ImageView portadillaItemNoticiaAlbumIcon, @NonNull ImageView portadillaItemShare, @NonNull ConstraintLayout portadillaNoticiaItemRoot, @NonNull LinearLayout relatedContainer, @NonNull View separatorItem, @NonNull PortadillaItemImageView ueCmsListItemImage, @NonNull ImageView ueCmsListItemImageIcon, @NonNull FrameLayout ueCmsListItemImagenContainer, @NonNull TextViewCustomFont ueCmsListItemTitle) {
        // Only bind calls this, once every view has been found, so none of these values is null.
        this.rootView = rootView;
        this.guidelineStart = guidelineStart;
        this.labelContainer = labelContainer;
        this.labelContent = labelContent;
        this.labelIcon = labelIcon;
        this.labelIconStart = labelIconStart;
        this.labelImage = labelImage;
        this.labelText = labelText;
        this.mainContainerView = mainContainerView;
        this.portadillaItemAntetituloText = portadillaItemAntetituloText;
        this.portadillaItemAuthorText = portadillaItemAuthorText;
        this.portadillaItemFavorite = portadillaItemFavorite;
        this.portadillaItemNoticiaAlbumIcon = portadillaItemNoticiaAlbumIcon;
        this.portadillaItemShare = portadillaItemShare;
        this.portadillaNoticiaItemRoot = portadillaNoticiaItemRoot;
        this.relatedContainer = relatedContainer;
        this.separatorItem = separatorItem;
        this.ueCmsListItemImage = ueCmsListItemImage;
        this.ueCmsListItemImageIcon = ueCmsListItemImageIcon;
        this.ueCmsListItemImagenContainer = ueCmsListItemImagenContainer;
        this.ueCmsListItemTitle = ueCmsListItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that was passed to bind, typed as ConstraintLayout so callers need no
        // cast.
        return rootView;
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @return the portadilla noticia item new binding
     */
    @NonNull
    public static PortadillaNoticiaItemNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params can be built, so the layout_ attributes on the layout's
        // root are dropped until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the portadilla noticia item new binding
     */
    @NonNull
    public static PortadillaNoticiaItemNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent, so the layout_ attributes on its root become real
        // layout params, but the inflater never attaches it. Attaching through the inflater would
        // make it return the parent, and bind must receive the inflated ConstraintLayout.
        View root = inflater.inflate(R.layout.portadilla_noticia_item_new, parent, false);
        // The view is added by hand only when asked. With attachToParent true, parent must be
        // non-null despite @Nullable, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind.
     *
     * @param rootView the root view
     * @return the portadilla noticia item new binding
     */
    @NonNull
    public static PortadillaNoticiaItemNewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups follow constructor-argument order. If several views are missing, the error names
        // only the first one in this order, since id is left at the value set just before the
        // break.
        missingId: {
            // The guideline is required like any visible view. Removing it from the layout makes
            // bind throw with this id, even though it only anchors constraints.
            id = R.id.guideline_start;
            // Each result is cast to the declared type on assignment. A view with the right id but
            // another class throws ClassCastException rather than being reported as missing.
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);

            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.label_container;
            LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);

            if (labelContainer == null) {
                break missingId;
            }

            id = R.id.label_content;
            ConstraintLayout labelContent = ViewBindings.findChildViewById(rootView, id);

            if (labelContent == null) {
                break missingId;
            }

            id = R.id.label_icon;
            ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);

            if (labelIcon == null) {
                break missingId;
            }

            id = R.id.label_icon_start;
            ImageView labelIconStart = ViewBindings.findChildViewById(rootView, id);

            if (labelIconStart == null) {
                break missingId;
            }

            id = R.id.label_image;
            ImageView labelImage = ViewBindings.findChildViewById(rootView, id);

            if (labelImage == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);

            if (labelText == null) {
                break missingId;
            }

            id = R.id.main_container_view;
            // Here this view is a ConstraintLayout, while the same id is a LinearLayout in
            // PortadillaNoticiaItemBinding. Code serving both layouts cannot assume one class for
            // it.
            ConstraintLayout mainContainerView = ViewBindings.findChildViewById(rootView, id);

            if (mainContainerView == null) {
                break missingId;
            }

            id = R.id.portadilla_item_antetitulo_text;
            TextViewCustomFont portadillaItemAntetituloText = ViewBindings.findChildViewById(rootView, id);

            if (portadillaItemAntetituloText == null) {
                break missingId;
            }

            id = R.id.portadilla_item_author_text;
            TextViewCustomFont portadillaItemAuthorText = ViewBindings.findChildViewById(rootView, id);

            if (portadillaItemAuthorText == null) {
                break missingId;
            }

            id = R.id.portadilla_item_favorite;
            ImageView portadillaItemFavorite = ViewBindings.findChildViewById(rootView, id);

            if (portadillaItemFavorite == null) {
                break missingId;
            }

            id = R.id.portadilla_item_noticia_album_icon;
            ImageView portadillaItemNoticiaAlbumIcon = ViewBindings.findChildViewById(rootView, id);

            if (portadillaItemNoticiaAlbumIcon == null) {
                break missingId;
            }

            id = R.id.portadilla_item_share;
            ImageView portadillaItemShare = ViewBindings.findChildViewById(rootView, id);

            if (portadillaItemShare == null) {
                break missingId;
            }

            // This id is searched among the descendants only, so it has to sit on a view inside
            // rootView. Even though the field is named as a root, a match on rootView itself does
            // not count, and bind would throw with this id.
            id = R.id.portadilla_noticia_item_root;
            ConstraintLayout portadillaNoticiaItemRoot = ViewBindings.findChildViewById(rootView, id);

            if (portadillaNoticiaItemRoot == null) {
                break missingId;
            }

            id = R.id.related_container;
            LinearLayout relatedContainer = ViewBindings.findChildViewById(rootView, id);

            if (relatedContainer == null) {
                break missingId;
            }

            id = R.id.separator_item;
            // Declared as plain View, so any view class carrying this id passes.
            View separatorItem = ViewBindings.findChildViewById(rootView, id);

            if (separatorItem == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_item_image;
            PortadillaItemImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);

            if (ueCmsListItemImage == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_item_image_icon;
            ImageView ueCmsListItemImageIcon = ViewBindings.findChildViewById(rootView, id);

            if (ueCmsListItemImageIcon == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_item_imagen_container;
            FrameLayout ueCmsListItemImagenContainer = ViewBindings.findChildViewById(rootView, id);

            if (ueCmsListItemImagenContainer == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_item_title;
            TextViewCustomFont ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);

            if (ueCmsListItemTitle == null) {
                break missingId;
            }

            // The root cast runs only after all children are found. A root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view message.
            return new PortadillaNoticiaItemNewBinding((ConstraintLayout) rootView, guidelineStart, labelContainer,
                    labelContent, labelIcon, labelIconStart, labelImage, labelText, mainContainerView, portadillaItemAntetituloText,
                    portadillaItemAuthorText, portadillaItemFavorite, portadillaItemNoticiaAlbumIcon, portadillaItemShare,
                    portadillaNoticiaItemRoot, relatedContainer, separatorItem, ueCmsListItemImage,
                    ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemTitle);
        }
        // id is always one of the R.id values above, so the lookup yields a full name of the form
        // package:id/entry, ending for example in id/guideline_start.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout variant missing any of these ids fails here, at bind time, not later when a
        // field is read.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
