/*
 * Binds the menu_nivel2_text_cell layout: a RelativeLayout root holding a next icon and two
 * TextViewCustomFont items, with ids menu_nivel2_text_item and selected_menu_nivel2_text_item.
 * inflate loads the layout; bind casts the root, then finds the three children by id in order,
 * throwing with the name of the first one that is absent.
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

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class MenuNivel2TextCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, not a child: bind fills it from the cast root, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout menuNivel2Item;

  @NonNull
  public final ImageView menuNivel2NextIcon;

  @NonNull
  public final TextViewCustomFont menuNivel2TextItem;

  @NonNull
  public final TextViewCustomFont selectedMenuNivel2TextItem;

  private MenuNivel2TextCellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout menuNivel2Item, @NonNull ImageView menuNivel2NextIcon,
      @NonNull TextViewCustomFont menuNivel2TextItem,
      @NonNull TextViewCustomFont selectedMenuNivel2TextItem) {
    this.rootView = rootView;
    this.menuNivel2Item = menuNivel2Item;
    this.menuNivel2NextIcon = menuNivel2NextIcon;
    this.menuNivel2TextItem = menuNivel2TextItem;
    this.selectedMenuNivel2TextItem = selectedMenuNivel2TextItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuNivel2TextCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNivel2TextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_nivel2_text_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNivel2TextCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id holding the lookup that failed; all three children must be
    // present for the return to run.
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before missing children are checked.
      RelativeLayout menuNivel2Item = (RelativeLayout) rootView;

      id = R.id.menu_nivel2_next_icon;
      ImageView menuNivel2NextIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuNivel2NextIcon == null) {
        break missingId;
      }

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

      return new MenuNivel2TextCellBinding((RelativeLayout) rootView, menuNivel2Item,
          menuNivel2NextIcon, menuNivel2TextItem, selectedMenuNivel2TextItem);
    }
    // For example, if the icon and plain text are found but selected_menu_nivel2_text_item is not,
    // id holds that id and the message names it in the form
    // package:id/selected_menu_nivel2_text_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
