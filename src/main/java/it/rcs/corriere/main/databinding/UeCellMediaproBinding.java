/*
 * Binds the ue_cell_mediapro layout, a LinearLayout root holding a container, a web view and a
 * child layout that gets its own nested binding. Both inflate overloads build the tree and pass
 * the root to bind, which looks up each required child by id in a fixed order and wraps the
 * mediapro_notif_layout subtree in a NotificacionMediaproMarcaproBinding. A missing child ends in
 * a NullPointerException naming its resource.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.UEWebView;

import it.rcs.corriere.main.R;

public final class UeCellMediaproBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customViewContainer;

  @NonNull
  public final NotificacionMediaproMarcaproBinding mediaproNotifLayout;

  @NonNull
  public final UEWebView ueCmsItemMediaproWebview;

  private UeCellMediaproBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customViewContainer,
      @NonNull NotificacionMediaproMarcaproBinding mediaproNotifLayout,
      @NonNull UEWebView ueCmsItemMediaproWebview) {
    this.rootView = rootView;
    this.customViewContainer = customViewContainer;
    this.mediaproNotifLayout = mediaproNotifLayout;
    this.ueCmsItemMediaproWebview = ueCmsItemMediaproWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellMediaproBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellMediaproBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can apply the parent's layout
    // params while still returning the layout root itself; attaching happens separately below, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_mediapro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellMediaproBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.custom_view_container;
      LinearLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      id = R.id.mediapro_notif_layout;
      View mediaproNotifLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaproNotifLayout == null) {
        break missingId;
      }
      // The found view goes to the nested binding's bind before the web view is checked, so an
      // exception from that call surfaces ahead of a missing-web-view error.
      NotificacionMediaproMarcaproBinding binding_mediaproNotifLayout = NotificacionMediaproMarcaproBinding.bind(mediaproNotifLayout);

      id = R.id.ue_cms_item_mediapro_webview;
      UEWebView ueCmsItemMediaproWebview = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemMediaproWebview == null) {
        break missingId;
      }

      return new UeCellMediaproBinding((LinearLayout) rootView, customViewContainer,
          binding_mediaproNotifLayout, ueCmsItemMediaproWebview);
    }
    // Reached only by a break; id still holds the last id tried, so if only the web view is absent
    // the message names ue_cms_item_mediapro_webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
