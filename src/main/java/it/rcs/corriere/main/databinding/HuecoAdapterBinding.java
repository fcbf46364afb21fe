/*
 * Wraps hueco_adapter, a layout whose binding holds only its FrameLayout root and no child views.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class HuecoAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HuecoAdapterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuecoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuecoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no children to look up, inflation cannot fail on a missing ID. Attaching still needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hueco_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuecoAdapterBinding bind(@NonNull View rootView) {
    // No lookup touches rootView, so without this check a null root would be cast and stored. The
    // check throws NullPointerException with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new HuecoAdapterBinding((FrameLayout) rootView);
  }
}
