/*
 * Binds the views of the viewholder_podcast_episode_main_image layout, whose root is a
 * ConstraintLayout, into final typed fields. The inflate overloads create the view hierarchy and
 * delegate to bind. bind finds the five required children by id in a fixed order and then calls
 * the private constructor. No partial instance is ever produced: either every child is found, or a
 * NullPointerException names the first id that is absent.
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

public final class ViewholderPodcastEpisodeMainImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView signatures;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout wrapper;

  private ViewholderPodcastEpisodeMainImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView image, @NonNull TextView signatures,
      @NonNull TextView title, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.signatures = signatures;
    this.title = title;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPodcastEpisodeMainImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPodcastEpisodeMainImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params for the root; attaching is done separately, so root
    // is always the layout's root view. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.viewholder_podcast_episode_main_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPodcastEpisodeMainImageBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, the code breaks out with id still set to the view just searched. For
    // example, a layout lacking signatures reports that id, even though icon and image were found.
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

      id = R.id.wrapper;
      // wrapper is a child looked up by id, unlike the root, which is only cast below.
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ViewholderPodcastEpisodeMainImageBinding((ConstraintLayout) rootView, icon, image,
          signatures, title, wrapper);
    }
    // The int id is resolved to its resource name so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
