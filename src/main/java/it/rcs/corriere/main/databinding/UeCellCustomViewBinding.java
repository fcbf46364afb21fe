/*
 * Binds the ue_cell_custom_view layout, whose root LinearLayout is itself exposed as
 * customViewContainer. bind does no child lookups: it only rejects null and casts the root.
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

public final class UeCellCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root. bind passes the cast rootView for both fields.
   */
  @NonNull
  public final LinearLayout customViewContainer;

  private UeCellCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customViewContainer) {
    this.rootView = rootView;
    this.customViewContainer = customViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellCustomViewBinding bind(@NonNull View rootView) {
    // bind makes no lookups that would dereference rootView, and the casts below accept null.
    // Without this check, a null root would produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any LinearLayout root binds, whatever its children. A root of another type throws
    // ClassCastException here.
    return new UeCellCustomViewBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
