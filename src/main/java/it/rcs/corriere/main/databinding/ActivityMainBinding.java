/*
 * Binds the main screen's layout, whose root is a DrawerLayout, to typed fields. inflate loads
 * R.layout.activity_main and hands the root to bind. bind finds each required child by id in a
 * fixed order and either constructs the binding or throws, naming the first id it could not find.
 * The root fills both rootView and drawerLayout without any lookup. The connectivity_info child is
 * stored as a ConnectivityOffInfoBinding rather than a View.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import it.rcs.corriere.main.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to DrawerLayout; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomConstraint;

  @NonNull
  public final FrameLayout bottomRcsContainer;

  @NonNull
  public final BottomNavigationView bottombarNavigation;

  /**
   * Built in bind by handing the found connectivity_info view to ConnectivityOffInfoBinding.bind,
   * so this field holds the wrapper, not the raw view.
   */
  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Refers to the same object as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FragmentContainerView navigationDrawer;

  @NonNull
  public final NavigationView navigationDrawerContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * Private; bind is its only caller and invokes it only after every lookup has found a view, so
   * every field is non-null and fixed.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout bottomConstraint, @NonNull FrameLayout bottomRcsContainer,
      @NonNull BottomNavigationView bottombarNavigation,
      @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinator, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView navigationDrawer,
      @NonNull NavigationView navigationDrawerContainer, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout topContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomConstraint = bottomConstraint;
    this.bottomRcsContainer = bottomRcsContainer;
    this.bottombarNavigation = bottombarNavigation;
    this.connectivityInfo = connectivityInfo;
    this.container = container;
    this.coordinator = coordinator;
    this.drawerLayout = drawerLayout;
    this.navigationDrawer = navigationDrawer;
    this.navigationDrawerContainer = navigationDrawerContainer;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; inflation never attaches, and the addView
    // below attaches only when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Any failed lookup breaks out of this block with id still set to the failing resource id,
    // skipping the later lookups and the constructor. If several views are missing, only the first
    // one in this order is named.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_constraint;
      ConstraintLayout bottomConstraint = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraint == null) {
        break missingId;
      }

      id = R.id.bottom_rcs_container;
      FrameLayout bottomRcsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomRcsContainer == null) {
        break missingId;
      }

      id = R.id.bottombar_navigation;
      BottomNavigationView bottombarNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottombarNavigation == null) {
        break missingId;
      }

      id = R.id.connectivity_info;
      View connectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectivityInfo == null) {
        break missingId;
      }
      // The included view is wrapped before the remaining lookups, so an exception from
      // ConnectivityOffInfoBinding.bind ends this method before container is searched.
      ConnectivityOffInfoBinding binding_connectivityInfo = ConnectivityOffInfoBinding.bind(connectivityInfo);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // No lookup is needed because the drawer is the root itself, so id is left unchanged. Since
      // this cast comes before the remaining lookups, a root of another type fails with
      // ClassCastException before navigation_drawer, navigation_drawer_container, toolbar and
      // top_container are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_drawer;
      FragmentContainerView navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_container;
      NavigationView navigationDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_container;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, appBarLayout, bottomConstraint,
          bottomRcsContainer, bottombarNavigation, binding_connectivityInfo, container, coordinator,
          drawerLayout, navigationDrawer, navigationDrawerContainer, toolbar, topContainer);
    }
    // Only reached by a break; the numeric id is turned into its full resource name so the message
    // shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
