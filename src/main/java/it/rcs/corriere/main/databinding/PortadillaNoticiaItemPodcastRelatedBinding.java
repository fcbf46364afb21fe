/*
 * Binds the six child views of the portadilla_noticia_item_podcast_related layout into final
 * public fields. inflate creates the layout and hands its root to bind. bind looks up each child
 * ID in turn, then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first ID it could not find. The root itself is not looked up: it
 * is cast to LinearLayout and returned by getRoot.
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

/**
 * A view binding for a layout with id portadilla_noticia_item_podcast_related.
 */
public final class PortadillaNoticiaItemPodcastRelatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableFrom;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private PortadillaNoticiaItemPodcastRelatedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableFrom, @NonNull TextView duration, @NonNull TextView header,
      @NonNull ImageView icon, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.availableFrom = availableFrom;
    this.duration = duration;
    this.header = header;
    this.icon = icon;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortadillaNoticiaItemPodcastRelatedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortadillaNoticiaItemPodcastRelatedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent builds the root's layout parameters for it without attaching, so bind
    // gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.portadilla_noticia_item_podcast_related, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortadillaNoticiaItemPodcastRelatedBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in the order available_from, duration, header, icon, image, title. If both
    // header and icon are missing, only header is reported, because the block is left at the first
    // failure.
    missingId: {
      id = R.id.available_from;
      TextView availableFrom = ViewBindings.findChildViewById(rootView, id);
      if (availableFrom == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout, even after
      // every child was found.
      return new PortadillaNoticiaItemPodcastRelatedBinding((LinearLayout) rootView, availableFrom,
          duration, header, icon, image, title);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
