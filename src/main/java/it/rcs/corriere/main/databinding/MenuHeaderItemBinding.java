/*
 * Binds the menu_header_item layout, whose root is itself the TextViewCustomFont. No child lookup
 * is done, so bind only checks the root for null and casts it.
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

public final class MenuHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * Refers to the same view as rootView, so changes made through either field affect the one text
   * view.
   */
  @NonNull
  public final TextViewCustomFont menuItemText;

  private MenuHeaderItemBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont menuItemText) {
    this.rootView = rootView;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHeaderItemBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull alone does not stop a null argument; the exception message
    // is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root fills both fields; a root of another type throws ClassCastException on this
    // cast.
    TextViewCustomFont menuItemText = (TextViewCustomFont) rootView;
    return new MenuHeaderItemBinding((TextViewCustomFont) rootView, menuItemText);
  }
}
