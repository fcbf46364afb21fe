/*
 * Binds the em_youtube_fragment layout: a FrameLayout root with two ImageViews and two
 * FrameLayouts found by ID. Both inflate overloads end in bind, which looks up the four views in
 * field order. On the first miss, bind leaves the labeled block and the shared code after it
 * throws with that ID's name. On success, callers use the public fields and getRoot.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class EmYoutubeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageDetailYoutube;

  @NonNull
  public final FrameLayout youtubeContainer;

  @NonNull
  public final FrameLayout youtubePlaceholder;

  @NonNull
  public final ImageView youtubePlay;

  private EmYoutubeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageDetailYoutube, @NonNull FrameLayout youtubeContainer,
      @NonNull FrameLayout youtubePlaceholder, @NonNull ImageView youtubePlay) {
    this.rootView = rootView;
    this.imageDetailYoutube = imageDetailYoutube;
    this.youtubeContainer = youtubeContainer;
    this.youtubePlaceholder = youtubePlaceholder;
    this.youtubePlay = youtubePlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmYoutubeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root keeps only the layout params it can build on its
    // own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmYoutubeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the addView
    // call below.
    View root = inflater.inflate(R.layout.em_youtube_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmYoutubeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return, so the code after this block runs only when a lookup returned
    // null.
    missingId: {
      id = R.id.image_detail_youtube;
      ImageView imageDetailYoutube = ViewBindings.findChildViewById(rootView, id);
      if (imageDetailYoutube == null) {
        break missingId;
      }

      id = R.id.youtube_container;
      FrameLayout youtubeContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeContainer == null) {
        break missingId;
      }

      id = R.id.youtube_placeholder;
      FrameLayout youtubePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlaceholder == null) {
        break missingId;
      }

      id = R.id.youtube_play;
      ImageView youtubePlay = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new EmYoutubeFragmentBinding((FrameLayout) rootView, imageDetailYoutube,
          youtubeContainer, youtubePlaceholder, youtubePlay);
    }
    // For example, a missing play icon produces a message ending in youtube_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
