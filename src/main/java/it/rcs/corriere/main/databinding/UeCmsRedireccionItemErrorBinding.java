/*
 * Binds the ue_cms_redireccion_item_error layout: two custom-font text views and the LinearLayout
 * root, which is also exposed as ueCmsItemErrorView. inflate builds the view tree and defers to
 * bind. bind checks that both text ids are present before it constructs the immutable holder. An
 * absent id ends in a NullPointerException that names it.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class UeCmsRedireccionItemErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemErrorText2;

  /**
   * Set from the root cast in bind, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout ueCmsItemErrorView;

  @NonNull
  public final TextViewCustomFont ueCmsItemLinkErrorText;

  private UeCmsRedireccionItemErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont ueCmsItemErrorText2,
      @NonNull LinearLayout ueCmsItemErrorView,
      @NonNull TextViewCustomFont ueCmsItemLinkErrorText) {
    this.rootView = rootView;
    this.ueCmsItemErrorText2 = ueCmsItemErrorText2;
    this.ueCmsItemErrorView = ueCmsItemErrorView;
    this.ueCmsItemLinkErrorText = ueCmsItemLinkErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCmsRedireccionItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCmsRedireccionItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if requested, happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cms_redireccion_item_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCmsRedireccionItemErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ue_cms_item_error_text_2;
      TextViewCustomFont ueCmsItemErrorText2 = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemErrorText2 == null) {
        break missingId;
      }

      // Taken between the two lookups. The cast needs no id but throws ClassCastException when the
      // root is not a LinearLayout, before the second text view is checked.
      LinearLayout ueCmsItemErrorView = (LinearLayout) rootView;

      id = R.id.ue_cms_item_link_error_text;
      TextViewCustomFont ueCmsItemLinkErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemLinkErrorText == null) {
        break missingId;
      }

      return new UeCmsRedireccionItemErrorBinding((LinearLayout) rootView, ueCmsItemErrorText2,
          ueCmsItemErrorView, ueCmsItemLinkErrorText);
    }
    // At this point id holds whichever lookup failed: ue_cms_item_error_text_2 if the first was
    // absent, otherwise ue_cms_item_link_error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
