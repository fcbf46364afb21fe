/*
 * Gives typed access to the views of the activity_search layout, so callers use fields instead of
 * repeated id lookups. The inflate methods build the layout from R.layout.activity_search,
 * optionally add it to a parent, and pass the root to bind. bind finds each required child by id,
 * wraps the connectivity_info view in its own ConnectivityOffInfoBinding, and creates the instance
 * through the private constructor. If any child is missing, bind throws a NullPointerException
 * naming that id, so every returned instance has all nine public fields set.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import it.rcs.corriere.main.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root to RelativeLayout, so a
   * layout whose root has another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView closeSearch;

  /**
   * Holds a binding for the included layout rather than a plain view; the children of
   * connectivity_info are reached through its fields.
   */
  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout searchView;

  @NonNull
  public final View separatorItem;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every argument has been found and checked for
   * null.
   */
  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView closeSearch,
      @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull FrameLayout container,
      @NonNull EditText searchEt, @NonNull ImageView searchIcon, @NonNull RelativeLayout searchView,
      @NonNull View separatorItem, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.closeSearch = closeSearch;
    this.connectivityInfo = connectivityInfo;
    this.container = container;
    this.searchEt = searchEt;
    this.searchIcon = searchIcon;
    this.searchView = searchView;
    this.separatorItem = separatorItem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params from
    // parent, while the returned view stays the inflated root instead of parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first missing id ends the block, so later ids are
      // never searched. For example, if close_search is absent, id still holds R.id.close_search
      // when the block is left.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.close_search;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.connectivity_info;
      View viewconnectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewconnectivityInfo == null) {
        break missingId;
      }
      // The found view is only checked for presence above; ConnectivityOffInfoBinding.bind then
      // binds its children before the remaining lookups run.
      ConnectivityOffInfoBinding connectivityInfo = ConnectivityOffInfoBinding.bind(viewconnectivityInfo);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_view;
      RelativeLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.separator_item;
      View separatorItem = ViewBindings.findChildViewById(rootView, id);
      if (separatorItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivitySearchBinding((RelativeLayout) rootView, appBarLayout, closeSearch,
          connectivityInfo, container, searchEt, searchIcon, searchView, separatorItem, toolbar);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
