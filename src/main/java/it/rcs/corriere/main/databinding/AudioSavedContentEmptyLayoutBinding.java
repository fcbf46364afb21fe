/*
 * Wraps the empty-state layout for saved audio content. Its LinearLayout root has no child views
 * referenced by ID, so binding only checks and casts the root.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class AudioSavedContentEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AudioSavedContentEmptyLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSavedContentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSavedContentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_saved_content_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSavedContentEmptyLayoutBinding bind(@NonNull View rootView) {
    // This null test is the only check bind makes, and it ensures a binding with a null root is
    // never created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new AudioSavedContentEmptyLayoutBinding((LinearLayout) rootView);
  }
}
