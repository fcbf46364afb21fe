/*
 * Binds the dfp_topleft layout, a LinearLayout root with a frame container, a banner view and a
 * close image. bind finds the three children by id in a fixed order and throws with the resource
 * name of the first missing one. The root also serves as bannerLayout, so that field and getRoot
 * return the same LinearLayout.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;

import it.rcs.corriere.main.R;

public final class DfpTopleftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final UEBannerView bannerview;

  @NonNull
  public final ImageView stickyCloserBtn;

  private DfpTopleftBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerContainer,
      @NonNull LinearLayout bannerLayout, @NonNull UEBannerView bannerview,
      @NonNull ImageView stickyCloserBtn) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerLayout = bannerLayout;
    this.bannerview = bannerview;
    this.stickyCloserBtn = stickyCloserBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfpTopleftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfpTopleftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params without attaching; the later addView needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dfp_topleft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfpTopleftBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // bannerLayout is the root cast to LinearLayout rather than a child found by id, so it has
      // no null check.
      LinearLayout bannerLayout = (LinearLayout) rootView;

      id = R.id.bannerview;
      UEBannerView bannerview = ViewBindings.findChildViewById(rootView, id);
      if (bannerview == null) {
        break missingId;
      }

      id = R.id.sticky_closer_btn;
      ImageView stickyCloserBtn = ViewBindings.findChildViewById(rootView, id);
      if (stickyCloserBtn == null) {
        break missingId;
      }

      // The same LinearLayout goes in as both root and bannerLayout.
      return new DfpTopleftBinding(bannerLayout, bannerContainer, bannerLayout, bannerview,
          stickyCloserBtn);
    }
    // id holds the failed lookup; for example, a layout with no banner_container fails on the
    // first lookup and the message names banner_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
