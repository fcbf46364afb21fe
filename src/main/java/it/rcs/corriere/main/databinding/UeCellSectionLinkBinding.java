/*
 * Binds the ue_cell_section_link layout: a LinearLayout root with a separator View, an ImageView
 * and a title TextView. inflate builds the tree and bind looks up the separator, image and title
 * by id in that order, creating the binding only when all three exist and otherwise throwing a
 * NullPointerException that names the first missing one.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellSectionLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as plain View, so nothing is required of the separator's type beyond View.
   */
  @NonNull
  public final View separatorItem;

  @NonNull
  public final ImageView ueCmsListItemImage;

  @NonNull
  public final TextView ueCmsListItemTitle;

  private UeCellSectionLinkBinding(@NonNull LinearLayout rootView, @NonNull View separatorItem,
      @NonNull ImageView ueCmsListItemImage, @NonNull TextView ueCmsListItemTitle) {
    this.rootView = rootView;
    this.separatorItem = separatorItem;
    this.ueCmsListItemImage = ueCmsListItemImage;
    this.ueCmsListItemTitle = ueCmsListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellSectionLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellSectionLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_section_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellSectionLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      // Reached only when separator_item exists; a null here breaks out with id set to
      // ue_cms_list_item_image.
      id = R.id.ue_cms_list_item_image;
      ImageView ueCmsListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemImage == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_item_title;
      TextView ueCmsListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListItemTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new UeCellSectionLinkBinding((LinearLayout) rootView, separatorItem, ueCmsListItemImage,
          ueCmsListItemTitle);
    }
    // Resolves the failed int id to its resource name, e.g. one ending in ue_cms_list_item_title
    // when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
