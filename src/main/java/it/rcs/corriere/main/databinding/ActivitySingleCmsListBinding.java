/*
 * Gives typed access to the views of the activity_single_cms_list layout. The inflate methods
 * build R.layout.activity_single_cms_list, optionally attach it, and call bind. bind uses the root
 * itself as activityPortadillaLayout and finds connectivity_info, noticias_list_activity_content
 * and toolbar in that order. The connectivity view is wrapped in a ConnectivityOffInfoBinding. A
 * missing child raises a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class ActivitySingleCmsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same view as rootView; bind fills this field from the cast root without any lookup.
   */
  @NonNull
  public final RelativeLayout activityPortadillaLayout;

  /**
   * Nested binding; the children of connectivity_info are reached through its fields.
   */
  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final FrameLayout noticiasListActivityContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after confirming that each child exists.
   */
  private ActivitySingleCmsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPortadillaLayout,
      @NonNull ConnectivityOffInfoBinding connectivityInfo,
      @NonNull FrameLayout noticiasListActivityContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityPortadillaLayout = activityPortadillaLayout;
    this.connectivityInfo = connectivityInfo;
    this.noticiasListActivityContent = noticiasListActivityContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleCmsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so it has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleCmsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself; attaching is done below only
    // when requested.
    View root = inflater.inflate(R.layout.activity_single_cms_list, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleCmsListBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block; id then names the view that was not found.
    int id;
    missingId: {
      // Casting the root first means a non-RelativeLayout root fails with ClassCastException
      // before any child is searched.
      RelativeLayout activityPortadillaLayout = (RelativeLayout) rootView;

      id = R.id.connectivity_info;
      View viewconnectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewconnectivityInfo == null) {
        break missingId;
      }
      ConnectivityOffInfoBinding connectivityInfo = ConnectivityOffInfoBinding.bind(viewconnectivityInfo);

      // Reached only if connectivity_info was found and bound; a missing content frame leaves id
      // set to this value for the message.
      id = R.id.noticias_list_activity_content;
      FrameLayout noticiasListActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (noticiasListActivityContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySingleCmsListBinding((RelativeLayout) rootView, activityPortadillaLayout,
          connectivityInfo, noticiasListActivityContent, toolbar);
    }
    // Builds the message from the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
