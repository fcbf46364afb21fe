/*
 * Binds the menu_submenu_top_header_item layout, exposing its RelativeLayout root and the single
 * ImageView with ID menu_submenu_back. Inflation funnels into bind, which looks up that one child
 * and fails fast if it is absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class MenuSubmenuTopHeaderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuSubmenuBack;

  private MenuSubmenuTopHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuSubmenuBack) {
    this.rootView = rootView;
    this.menuSubmenuBack = menuSubmenuBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSubmenuTopHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSubmenuTopHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so root is the layout's own view rather than parent; addView
    // below attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_submenu_top_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSubmenuTopHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_submenu_back;
      // Searches below the root; a null result means the layout lacks this ID, and control jumps
      // past the block to the exception.
      ImageView menuSubmenuBack = ViewBindings.findChildViewById(rootView, id);
      if (menuSubmenuBack == null) {
        break missingId;
      }

      return new MenuSubmenuTopHeaderItemBinding((RelativeLayout) rootView, menuSubmenuBack);
    }
    // getResourceName turns the int ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
