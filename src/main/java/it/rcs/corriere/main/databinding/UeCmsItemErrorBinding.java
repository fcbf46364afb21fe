/*
 * Binds the ue_cms_item_error layout to public final fields: an icon container, two message texts,
 * a link text, an image, the riprovaBtn text view and the root. inflate creates the view tree and
 * passes its root to bind. bind checks six children by id in a fixed sequence and uses the
 * RelativeLayout root itself as ueCmsItemErrorView. The holder is built only once every lookup has
 * succeeded, so callers never get a binding with a null field.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class UeCmsItemErrorBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout errorIconContainer;

    @NonNull
    public final TextViewCustomFont riprovaBtn;

    @NonNull
    public final TextViewCustomFont ueCmsItemErrorText1;

    @NonNull
    public final TextViewCustomFont ueCmsItemErrorText2;

    /**
     * This is an alias of rootView: bind assigns it from the root cast, not from an id lookup.
     */
    @NonNull
    public final RelativeLayout ueCmsItemErrorView;

    @NonNull
    public final TextViewCustomFont ueCmsItemLinkErrorText;

    @NonNull
    public final ImageView ueCmsListErrorImage;

    private UeCmsItemErrorBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout errorIconContainer, @NonNull TextViewCustomFont riprovaBtn, @NonNull TextViewCustomFont ueCmsItemErrorText1, @NonNull TextViewCustomFont ueCmsItemErrorText2, @NonNull RelativeLayout ueCmsItemErrorView, @NonNull TextViewCustomFont ueCmsItemLinkErrorText, @NonNull ImageView ueCmsListErrorImage) {
        this.rootView = rootView;
        this.errorIconContainer = errorIconContainer;
        this.riprovaBtn = riprovaBtn;
        this.ueCmsItemErrorText1 = ueCmsItemErrorText1;
        this.ueCmsItemErrorText2 = ueCmsItemErrorText2;
        this.ueCmsItemErrorView = ueCmsItemErrorView;
        this.ueCmsItemLinkErrorText = ueCmsItemLinkErrorText;
        this.ueCmsListErrorImage = ueCmsListErrorImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UeCmsItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UeCmsItemErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; parent only lends layout parameters until
        // the explicit addView below, and that call requires a non-null parent.
        View root = inflater.inflate(R.layout.ue_cms_item_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UeCmsItemErrorBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name
        int id;
        // Each failed lookup leaves this block with id still set to that view's id. For example,
        // if riprova_btn and the error image are both missing, only riprova_btn is named, because
        // it is checked first.
        missingId:
        {
            id = R.id.error_icon_container;
            FrameLayout errorIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorIconContainer == null) {
                break missingId;
            }

            id = R.id.riprova_btn;
            TextViewCustomFont riprovaBtn = ViewBindings.findChildViewById(rootView, id);
            if (riprovaBtn == null) {
                break missingId;
            }

            id = R.id.ue_cms_item_error_text_1;
            TextViewCustomFont ueCmsItemErrorText1 = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsItemErrorText1 == null) {
                break missingId;
            }

            id = R.id.ue_cms_item_error_text_2;
            TextViewCustomFont ueCmsItemErrorText2 = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsItemErrorText2 == null) {
                break missingId;
            }

            // Taken between the text_2 and link lookups. It needs no null check because it is the
            // root itself, but a root that is not a RelativeLayout throws ClassCastException.
            RelativeLayout ueCmsItemErrorView = (RelativeLayout) rootView;

            id = R.id.ue_cms_item_link_error_text;
            TextViewCustomFont ueCmsItemLinkErrorText = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsItemLinkErrorText == null) {
                break missingId;
            }

            id = R.id.ue_cms_list_error_image;
            ImageView ueCmsListErrorImage = ViewBindings.findChildViewById(rootView, id);
            if (ueCmsListErrorImage == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as ueCmsItemErrorView.
            return new UeCmsItemErrorBinding((RelativeLayout) rootView, errorIconContainer, riprovaBtn,
                    ueCmsItemErrorText1, ueCmsItemErrorText2, ueCmsItemErrorView, ueCmsItemLinkErrorText,
                    ueCmsListErrorImage);
        }
        // The NullPointerException carries the resource name of the first missing view instead of
        // the bare integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
