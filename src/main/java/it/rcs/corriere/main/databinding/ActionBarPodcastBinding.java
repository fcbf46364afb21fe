/*
 * Wraps the inflated action_bar_podcast layout, exposing only its LinearLayout root. The inflate
 * overloads delegate down to bind, which rejects a null root and casts the rest; there are no
 * child views to resolve.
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

public final class ActionBarPodcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActionBarPodcastBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is handed to the inflater only so it can derive layout params. Adding the view is
    // done separately below, and only on request.
    View root = inflater.inflate(R.layout.action_bar_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarPodcastBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a LinearLayout.
    return new ActionBarPodcastBinding((LinearLayout) rootView);
  }
}
