/*
 * Wraps the fragment_menu_submenu layout, a LinearLayout root holding one RecyclerView, so callers
 * get typed access to both without repeated lookups. Both inflate overloads end in bind, which
 * finds the list by ID and fails at once if the layout lacks it.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentMenuSubmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView menuSubListview;

  private FragmentMenuSubmenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView menuSubListview) {
    this.rootView = rootView;
    this.menuSubListview = menuSubListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuSubmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuSubmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, but returns this
    // layout's own root rather than the parent, so bind gets the right view; attaching is then
    // done by hand, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_menu_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuSubmenuBinding bind(@NonNull View rootView) {
    RecyclerView menuSubListview = ViewBindings.findChildViewById(rootView, R.id.menu_sub_listview);
    // A missing list is reported by its readable package-qualified resource name instead of a bare
    // integer ID.
    if (menuSubListview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.menu_sub_listview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout's root is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new FragmentMenuSubmenuBinding((LinearLayout) rootView, menuSubListview);
  }
}
