/*
 * Binds home_header_image_layout, a ConstraintLayout root with an ImageView and a plain View
 * beneath it. The inflate overloads inflate detached, attach only when asked, and pass the root to
 * bind. bind checks both IDs in order and throws NullPointerException with the first missing
 * view's resource name.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class HomeHeaderImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeHeaderImage;

  /**
   * Typed only as View, so bind accepts whatever view class carries this ID.
   */
  @NonNull
  public final View separator;

  private HomeHeaderImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeHeaderImage, @NonNull View separator) {
    this.rootView = rootView;
    this.homeHeaderImage = homeHeaderImage;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeaderImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attachToParent decides on the next line
    // whether the root is added.
    View root = inflater.inflate(R.layout.home_header_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHeaderImageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports that view's ID.
    int id;
    missingId: {
      id = R.id.home_header_image;
      ImageView homeHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderImage == null) {
        break missingId;
      }

      // Reached only if the image was found. A missing separator on its own reports id/separator.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new HomeHeaderImageLayoutBinding((ConstraintLayout) rootView, homeHeaderImage,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
