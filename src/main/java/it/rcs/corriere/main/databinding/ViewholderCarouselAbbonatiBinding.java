/*
 * Wraps the viewholder_carousel_abbonati layout, whose only bound view is its LinearLayout root.
 * inflate creates the root, adds it to the parent when asked, and calls bind. bind only checks and
 * casts the root; there are no child lookups, so no absent-id error can arise.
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

public final class ViewholderCarouselAbbonatiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the root itself here, so this field and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout abbonatiNestedScrollContainer;

  private ViewholderCarouselAbbonatiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout abbonatiNestedScrollContainer) {
    this.rootView = rootView;
    this.abbonatiNestedScrollContainer = abbonatiNestedScrollContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCarouselAbbonatiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCarouselAbbonatiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_carousel_abbonati, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCarouselAbbonatiBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the id checks in the other bindings; its message
    // names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the supplied view is not a LinearLayout.
    LinearLayout abbonatiNestedScrollContainer = (LinearLayout) rootView;

    return new ViewholderCarouselAbbonatiBinding((LinearLayout) rootView,
        abbonatiNestedScrollContainer);
  }
}
