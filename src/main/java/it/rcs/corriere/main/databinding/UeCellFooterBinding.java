/*
 * Binds the layout ue_cell_footer, whose root is itself a single TextViewCustomFont. The root and
 * the one exposed field refer to the same view, and bind only checks for null and casts.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class UeCellFooterBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * Holds the same object as rootView, because the layout's text view is its root.
   */
  @NonNull
  public final TextViewCustomFont ueNoticiaLadilloTextItem;

  private UeCellFooterBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont ueNoticiaLadilloTextItem) {
    this.rootView = rootView;
    this.ueNoticiaLadilloTextItem = ueNoticiaLadilloTextItem;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFooterBinding bind(@NonNull View rootView) {
    // Needed because the casts below let null through; without this check a null view would give a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other type of view.
    TextViewCustomFont ueNoticiaLadilloTextItem = (TextViewCustomFont) rootView;

    return new UeCellFooterBinding((TextViewCustomFont) rootView, ueNoticiaLadilloTextItem);
  }
}
