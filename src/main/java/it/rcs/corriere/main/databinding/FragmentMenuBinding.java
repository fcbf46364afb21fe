/*
 * Binds the fragment_menu layout, a RelativeLayout root holding two ListViews, two TextViews and a
 * RelativeLayout. inflate builds the tree and delegates to bind, which requires all five children.
 * bind checks them in field order and throws a NullPointerException naming the first absent id. On
 * success the binding exposes them as final fields and the root through getRoot.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuEmptyView;

  @NonNull
  public final ListView menuListview;

  @NonNull
  public final RelativeLayout menuProgress;

  @NonNull
  public final TextView menuProgressText;

  @NonNull
  public final ListView menuSubListview;

  private FragmentMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView menuEmptyView,
      @NonNull ListView menuListview, @NonNull RelativeLayout menuProgress,
      @NonNull TextView menuProgressText, @NonNull ListView menuSubListview) {
    this.rootView = rootView;
    this.menuEmptyView = menuEmptyView;
    this.menuListview = menuListview;
    this.menuProgress = menuProgress;
    this.menuProgressText = menuProgressText;
    this.menuSubListview = menuSubListview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind needs. parent only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path with id set to that view's id. With menu_listview
    // and menu_sub_listview both absent, only menu_listview is reported, because checking stops
    // there.
    missingId: {
      id = R.id.menu_empty_view;
      TextView menuEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (menuEmptyView == null) {
        break missingId;
      }

      id = R.id.menu_listview;
      ListView menuListview = ViewBindings.findChildViewById(rootView, id);
      if (menuListview == null) {
        break missingId;
      }

      id = R.id.menu_progress;
      RelativeLayout menuProgress = ViewBindings.findChildViewById(rootView, id);
      if (menuProgress == null) {
        break missingId;
      }

      id = R.id.menu_progress_text;
      TextView menuProgressText = ViewBindings.findChildViewById(rootView, id);
      if (menuProgressText == null) {
        break missingId;
      }

      id = R.id.menu_sub_listview;
      ListView menuSubListview = ViewBindings.findChildViewById(rootView, id);
      if (menuSubListview == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a RelativeLayout throws a
      // ClassCastException.
      return new FragmentMenuBinding((RelativeLayout) rootView, menuEmptyView, menuListview,
          menuProgress, menuProgressText, menuSubListview);
    }
    // Resolves the missing numeric id to its "package:type/entry" name so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
