/*
 * Binds the menu_hightlight_item layout: a single TextViewCustomFont that is both the root and the
 * menuItemText field. bind needs no id lookup and fails only on a null root or a root of another
 * type.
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

public final class MenuHightlightItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * Not a child: this field holds the root view itself.
   */
  @NonNull
  public final TextViewCustomFont menuItemText;

  private MenuHightlightItemBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont menuItemText) {
    this.rootView = rootView;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller is responsible for adding the returned
   * root to a container.
   */
  @NonNull
  public static MenuHightlightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHightlightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_hightlight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHightlightItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root; this throws ClassCastException if the layout's top view is of another type.
    TextViewCustomFont menuItemText = (TextViewCustomFont) rootView;
    return new MenuHightlightItemBinding((TextViewCustomFont) rootView, menuItemText);
  }
}
