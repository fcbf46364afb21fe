/*
 * Binds the fragment_corriere_album_detail layout, whose root is a RelativeLayout, to typed
 * references for four child views. The inflate overloads create the root without attaching it,
 * optionally add it to the parent, and pass it to bind. bind looks up each child by id and builds
 * the binding only when all four are found. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;

import it.rcs.corriere.main.R;

public final class FragmentCorriereAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomRcsContainer;

  @NonNull
  public final FrameLayout dfpBannerContainer;

  @NonNull
  public final View lockView;

  @NonNull
  public final RecyclerViewObservable ueCmsItemDetailContainer;

  private FragmentCorriereAlbumDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomRcsContainer, @NonNull FrameLayout dfpBannerContainer,
      @NonNull View lockView, @NonNull RecyclerViewObservable ueCmsItemDetailContainer) {
    this.rootView = rootView;
    this.bottomRcsContainer = bottomRcsContainer;
    this.dfpBannerContainer = dfpBannerContainer;
    this.lockView = lockView;
    this.ueCmsItemDetailContainer = ueCmsItemDetailContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCorriereAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCorriereAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still gets the parent so it can give the root layout params from it. Attaching
    // is done by hand below, so calling with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_corriere_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCorriereAlbumDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it at the failed id. For example, with
    // bottom_rcs_container and dfp_banner_container found but lock_view absent, id equals
    // R.id.lock_view when the block ends.
    missingId: {
      id = R.id.bottom_rcs_container;
      FrameLayout bottomRcsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomRcsContainer == null) {
        break missingId;
      }

      id = R.id.dfp_banner_container;
      FrameLayout dfpBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dfpBannerContainer == null) {
        break missingId;
      }

      id = R.id.lock_view;
      View lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.ue_cms_item_detail_container;
      RecyclerViewObservable ueCmsItemDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException once every lookup has succeeded.
      return new FragmentCorriereAlbumDetailBinding((RelativeLayout) rootView, bottomRcsContainer,
          dfpBannerContainer, lockView, ueCmsItemDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
