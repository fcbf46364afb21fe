/*
 * Binds the error_list_view layout: a RelativeLayout root with an icon container, an image and two
 * custom-font text views, each looked up by ID. ueCmsListErrorView needs no search because the
 * root itself fills it. The binding therefore holds the same RelativeLayout twice, once as
 * rootView and once as a public field. inflate funnels into bind, which throws a
 * NullPointerException naming the first missing child.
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

public final class ErrorListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout errorIconContainer;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText2;

  @NonNull
  public final ImageView ueCmsListErrorImage;

  @NonNull
  public final TextViewCustomFont ueCmsListErrorText;

  /**
   * Points to the same object as rootView, so callers can reach the whole view through a field as
   * well as through getRoot.
   */
  @NonNull
  public final RelativeLayout ueCmsListErrorView;

  private ErrorListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout errorIconContainer, @NonNull TextViewCustomFont ueCmsItemErrorText2,
      @NonNull ImageView ueCmsListErrorImage, @NonNull TextViewCustomFont ueCmsListErrorText,
      @NonNull RelativeLayout ueCmsListErrorView) {
    this.rootView = rootView;
    this.errorIconContainer = errorIconContainer;
    this.ueCmsItemErrorText2 = ueCmsItemErrorText2;
    this.ueCmsListErrorImage = ueCmsListErrorImage;
    this.ueCmsListErrorText = ueCmsListErrorText;
    this.ueCmsListErrorView = ueCmsListErrorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens solely through addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.error_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorListViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: icon container, second error text, image, then error text.
    // The first null jumps past the return with id naming that view.
    missingId: {
      id = R.id.error_icon_container;
      FrameLayout errorIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorIconContainer == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_error_text_2;
      // The type comes from this declaration through findChildViewById's generic return, so a view
      // with this ID of another class fails here with ClassCastException.
      TextViewCustomFont ueCmsItemErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemErrorText2 == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_error_image;
      ImageView ueCmsListErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListErrorImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_error_text;
      TextViewCustomFont ueCmsListErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListErrorText == null) {
        break missingId;
      }

      // The error view is the root layout itself
      RelativeLayout ueCmsListErrorView = (RelativeLayout) rootView;

      // The first and last arguments are the same root object. A root that is not a RelativeLayout
      // has already failed at the cast just above.
      return new ErrorListViewBinding((RelativeLayout) rootView, errorIconContainer,
          ueCmsItemErrorText2, ueCmsListErrorImage, ueCmsListErrorText, ueCmsListErrorView);
    }
    // For example, a missing image yields a message ending in ue_cms_list_error_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
