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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;
import it.rcs.corriere.utils.widgets.PortadillaItemImageView;

/**
 * The Class PortadillaNoticiaItemBinding.
 */
public final class PortadillaNoticiaItemBinding implements ViewBinding {

    /**
     * The root view.
     */
    @NonNull
    private final LinearLayout rootView;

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
     * The label icon.
     */
    @NonNull
    public final ImageView labelIcon;

    /**
     * The icon label inicio
     */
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
    public final LinearLayout mainContainerView;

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
     * Instantiates a new portadilla noticia item binding.
     *
     * @param rootView                        the root view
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
     * @param relatedContainer                the related container
     * @param separatorItem                   the separator item
     * @param ueCmsListItemImage              the ue cms list item image
     * @param ueCmsListItemImageIcon          the ue cms list item image icon
     * @param ueCmsListItemImagenContainer    the ue cms list item imagen container
     * @param ueCmsListItemTitle              the ue cms list item title
     */
    private PortadillaNoticiaItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout labelContainer, @NonNull ConstraintLayout labelContent, @NonNull ImageView labelIcon, @NonNull ImageView labelIconStart, @NonNull ImageView labelImage, @NonNull TextView labelText, @NonNull LinearLayout mainContainerView, @NonNull TextViewCustomFont portadillaItemAntetituloText, @NonNull TextViewCustomFont portadillaItemAuthorText, @NonNull ImageView portadillaItemFavorite, @NonNull ImageView portadillaItemNoticiaAlbumIcon, @NonNull ImageView portadillaItemShare, @NonNull LinearLayout relatedContainer, @NonNull View separatorItem, @NonNull PortadillaItemImageView ueCmsListItemImage, @NonNull ImageView ueCmsListItemImageIcon, @NonNull FrameLayout ueCmsListItemImagenContainer, @NonNull TextViewCustomFont ueCmsListItemTitle) {
        // Only bind calls this, and only once every view has been found, so no argument is ever
        // null.
        this.rootView                      = rootView;
        this.labelContainer                = labelContainer;
        this.labelContent                  = labelContent;
        this.labelIcon                     = labelIcon;
        this.labelIconStart                = labelIconStart;
        this.labelImage                    = labelImage;
        this.labelText                     = labelText;
        this.mainContainerView             = mainContainerView;
        this.portadillaItemAntetituloText   = portadillaItemAntetituloText;
        this.portadillaItemAuthorText       = portadillaItemAuthorText;
        this.portadillaItemFavorite         = portadillaItemFavorite;
        this.portadillaItemNoticiaAlbumIcon = portadillaItemNoticiaAlbumIcon;
        this.portadillaItemShare            = portadillaItemShare;
        this.relatedContainer               = relatedContainer;
        this.separatorItem                 = separatorItem;
        this.ueCmsListItemImage            = ueCmsListItemImage;
        this.ueCmsListItemImageIcon        = ueCmsListItemImageIcon;
        this.ueCmsListItemImagenContainer  = ueCmsListItemImagenContainer;
        this.ueCmsListItemTitle            = ueCmsListItemTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind, already typed as the layout's root class.
        return rootView;
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @return the portadilla noticia item binding
     */
    @NonNull
    public static PortadillaNoticiaItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from. The layout_
        // attributes on the layout's root are dropped until whatever later adds the view gives it
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the portadilla noticia item binding
     */
    @NonNull
    public static PortadillaNoticiaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent, so the layout_ attributes on its root become real
        // layout params, but the inflater is never asked to attach it. With attaching on, inflate
        // returns the parent instead of the inflated view, and bind needs the inflated view
        // itself.
        View root = inflater.inflate(R.layout.portadilla_noticia_item, parent, false);
        // The view is added by hand, after inflation, only when asked. With attachToParent true,
        // parent must be non-null despite @Nullable, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind.
     *
     * @param rootView the root view
     * @return the portadilla noticia item binding
     */
    @NonNull
    public static PortadillaNoticiaItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in the same order as the constructor arguments. When several views are
        // missing, only the first one in this order is named in the error, because id keeps the
        // value it had just before the break.
        missingId: {
            id = R.id.label_container;
            // findChildViewById searches only the descendants of rootView, never rootView itself.
            // Its result is cast to the declared type on assignment. A view with this id but a
            // different class therefore throws ClassCastException here, instead of taking the
            // missing-id path.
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
            LinearLayout mainContainerView = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.related_container;
            LinearLayout relatedContainer = ViewBindings.findChildViewById(rootView, id);
            if (relatedContainer == null) {
                break missingId;
            }

            id = R.id.separator_item;
            // Typed as plain View, so any class of view carrying this id is accepted.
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

            // The root cast runs only after every child was found. A root that is not a
            // LinearLayout therefore fails with ClassCastException, not with the missing-view
            // message. Every argument passed here is non-null, which is what the @NonNull fields
            // rely on.
            return new PortadillaNoticiaItemBinding((LinearLayout) rootView, labelContainer, labelContent,
                    labelIcon, labelIconStart, labelImage, labelText, mainContainerView, portadillaItemAntetituloText,
                    portadillaItemAuthorText, portadillaItemFavorite, portadillaItemNoticiaAlbumIcon,
                    portadillaItemShare, relatedContainer, separatorItem, ueCmsListItemImage,
                    ueCmsListItemImageIcon, ueCmsListItemImagenContainer, ueCmsListItemTitle);
        }
        // id always holds one of the R.id values above, so getResourceName resolves it to a full
        // name of the form package:id/entry. For example, it ends in id/label_icon when that view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout variant that drops any of these ids fails here, when bind runs, rather than
        // later when a field is read.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
