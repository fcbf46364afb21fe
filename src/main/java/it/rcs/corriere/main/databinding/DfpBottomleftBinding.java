/*
 * Binds the dfp_bottomleft layout, whose RelativeLayout root holds a frame container, a banner
 * view and a close image. bind looks up the children by id in order and throws with the resource
 * name of the first missing one. The root itself fills both the root and bannerLayout slots, so
 * getRoot and bannerLayout return the same view.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;

import it.rcs.corriere.main.R;

public final class DfpBottomleftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final UEBannerView bannerview;

  @NonNull
  public final ImageView stickyCloserBtn;

  private DfpBottomleftBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout bannerLayout,
      @NonNull UEBannerView bannerview, @NonNull ImageView stickyCloserBtn) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerLayout = bannerLayout;
    this.bannerview = bannerview;
    this.stickyCloserBtn = stickyCloserBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DfpBottomleftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DfpBottomleftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets the inflater apply the parent's layout params;
    // when attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dfp_bottomleft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DfpBottomleftBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // bannerLayout is the root view, not a child, so there is no lookup and no null check for
      // it; the cast needs the root to be a RelativeLayout.
      RelativeLayout bannerLayout = (RelativeLayout) rootView;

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

      // bannerLayout is passed twice, as the root and as the bannerLayout field, so both fields
      // hold the same object.
      return new DfpBottomleftBinding(bannerLayout, bannerContainer, bannerLayout, bannerview,
          stickyCloserBtn);
    }
    // id names the last lookup tried; for example, if banner_container and bannerview are found
    // but sticky_closer_btn is not, the message names sticky_closer_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
