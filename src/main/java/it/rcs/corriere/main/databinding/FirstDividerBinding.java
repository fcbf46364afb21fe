/*
 * Binds the first_divider layout, whose root view is itself the only bound view, so rootView and
 * firstDivider end up pointing at the same object.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class FirstDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View firstDivider;

  private FirstDividerBinding(@NonNull View rootView, @NonNull View firstDivider) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstDividerBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with an exception whose message is rootView. No child
    // lookup happens in this method.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast from View to View always succeeds, so this step cannot fail for any non-null root.
    View firstDivider = (View) rootView;

    return new FirstDividerBinding(rootView, firstDivider);
  }
}
