/*
 * Provides typed access to the views of the viewholder_podcast_series_main_image layout, whose
 * root is a ConstraintLayout. The two inflate overloads build the hierarchy and delegate to bind,
 * which also accepts a view inflated elsewhere. bind resolves four children by id in a fixed order
 * and reuses the root as mainContainerView. It then constructs the instance, or throws a
 * NullPointerException naming the first id that is absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ViewholderPodcastSeriesMainImageBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as mainContainerView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout mainContainerView;

  @NonNull
  public final TextView signatures;

  @NonNull
  public final TextView title;

  private ViewholderPodcastSeriesMainImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull ConstraintLayout mainContainerView, @NonNull TextView signatures,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.mainContainerView = mainContainerView;
    this.signatures = signatures;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPodcastSeriesMainImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPodcastSeriesMainImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the root's layout params, and attaching is always handled below. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_podcast_series_main_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPodcastSeriesMainImageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports exactly the view that was missing. For
    // example, if title is the only absent child, the message names the title id after the other
    // three lookups succeed.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root view itself is the main container
      ConstraintLayout mainContainerView = (ConstraintLayout) rootView;

      id = R.id.signatures;
      TextView signatures = ViewBindings.findChildViewById(rootView, id);
      if (signatures == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because it is cast here and for mainContainerView.
      return new ViewholderPodcastSeriesMainImageBinding((ConstraintLayout) rootView, icon, image,
          mainContainerView, signatures, title);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
