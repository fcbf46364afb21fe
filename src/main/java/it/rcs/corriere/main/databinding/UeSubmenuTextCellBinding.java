/*
 * Binds a ue_submenu_text_cell RelativeLayout and its two custom-font text views,
 * menuNivel2TextItem and selectedMenuNivel2TextItem. The constructor is private, so instances come
 * only from inflate or bind. bind requires both ids under the given root and reports the first
 * absent one. The references are final, so a holder describes one inflated cell for its whole
 * lifetime.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class UeSubmenuTextCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont menuNivel2TextItem;

  /**
   * Resolved after menuNivel2TextItem, so it is named in the error only when the first lookup
   * succeeded.
   */
  @NonNull
  public final TextViewCustomFont selectedMenuNivel2TextItem;

  private UeSubmenuTextCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont menuNivel2TextItem,
      @NonNull TextViewCustomFont selectedMenuNivel2TextItem) {
    this.rootView = rootView;
    this.menuNivel2TextItem = menuNivel2TextItem;
    this.selectedMenuNivel2TextItem = selectedMenuNivel2TextItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeSubmenuTextCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeSubmenuTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_submenu_text_cell, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the view was inflated with attachToRoot false, so it is added
      // only once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeSubmenuTextCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.menu_nivel2_text_item;
      TextViewCustomFont menuNivel2TextItem = ViewBindings.findChildViewById(rootView, id);
      if (menuNivel2TextItem == null) {
        break missingId;
      }

      id = R.id.selected_menu_nivel2_text_item;
      TextViewCustomFont selectedMenuNivel2TextItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedMenuNivel2TextItem == null) {
        break missingId;
      }

      return new UeSubmenuTextCellBinding((RelativeLayout) rootView, menuNivel2TextItem,
          selectedMenuNivel2TextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as an unchecked NullPointerException, so callers need no catch clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
