/*
 * Gives typed access to the header_podcast layout: a LinearLayout root with an ImageView and a
 * TextView beneath it. Both inflate overloads inflate without attaching, optionally add the root
 * to the parent, and finish in bind. Every path to an instance therefore runs the same lookups and
 * null checks.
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

public final class HeaderPodcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerPodcastCover;

  @NonNull
  public final TextView headerPodcastDescription;

  /**
   * Private; bind is the only caller, and it checks both children first.
   */
  private HeaderPodcastBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerPodcastCover,
      @NonNull TextView headerPodcastDescription) {
    this.rootView = rootView;
    this.headerPodcastCover = headerPodcastCover;
    this.headerPodcastDescription = headerPodcastDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root itself; the parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.header_podcast, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPodcastBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports that view's ID.
    int id;
    missingId: {
      // The cover is looked up before the description. This decides which ID the error names when
      // both are missing.
      id = R.id.header_podcast_cover;
      ImageView headerPodcastCover = ViewBindings.findChildViewById(rootView, id);
      if (headerPodcastCover == null) {
        break missingId;
      }

      id = R.id.header_podcast_description;
      TextView headerPodcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerPodcastDescription == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout throws ClassCastException
      // only after both lookups succeed.
      return new HeaderPodcastBinding((LinearLayout) rootView, headerPodcastCover,
          headerPodcastDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
