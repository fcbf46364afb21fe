/*
 * Binds the single RecyclerViewObservable of the fragment_ue_album_detail layout under a
 * FrameLayout root; inflate builds the tree and passes it to bind, which throws naming
 * ue_cms_item_detail_container when that view is absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;

import it.rcs.corriere.main.R;

public final class FragmentUeAlbumDetailBinding implements ViewBinding {
  /**
   * Comes from a cast in bind, so the layout's root must be a FrameLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerViewObservable ueCmsItemDetailContainer;

  private FragmentUeAlbumDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewObservable ueCmsItemDetailContainer) {
    this.rootView = rootView;
    this.ueCmsItemDetailContainer = ueCmsItemDetailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUeAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params, and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUeAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is what bind receives;
    // addView handles attaching.
    View root = inflater.inflate(R.layout.fragment_ue_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUeAlbumDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.ue_cms_item_detail_container;
      RecyclerViewObservable ueCmsItemDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsItemDetailContainer == null) {
        break missingId;
      }

      return new FragmentUeAlbumDetailBinding((FrameLayout) rootView, ueCmsItemDetailContainer);
    }
    // Only one lookup exists, so id here is always ue_cms_item_detail_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
