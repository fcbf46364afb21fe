/*
 * Binds the menu_nivel2_item layout, where the root view is the TextViewCustomFont exposed as
 * menuItemText. bind just null-checks and casts the root, so it works on any TextViewCustomFont
 * passed in.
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

public final class MenuNivel2ItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * An alias of the root view.
   */
  @NonNull
  public final TextViewCustomFont menuItemText;

  private MenuNivel2ItemBinding(@NonNull TextViewCustomFont rootView,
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
  public static MenuNivel2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNivel2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's LayoutParams without attaching it.
    // Attaching happens next only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.menu_nivel2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNivel2ItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextViewCustomFont menuItemText = (TextViewCustomFont) rootView;
    return new MenuNivel2ItemBinding((TextViewCustomFont) rootView, menuItemText);
  }
}
