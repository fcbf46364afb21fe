/*
 * Wraps the native_content_container layout, exposing only its LinearLayout root with no child
 * lookups.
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

public final class NativeContentContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NativeContentContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeContentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is always the layout's own view; addView attaches it only when
    // requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.native_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeContentContainerBinding bind(@NonNull View rootView) {
    // Only a null check is needed because there are no child IDs to resolve; a root that is not a
    // LinearLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NativeContentContainerBinding((LinearLayout) rootView);
  }
}
