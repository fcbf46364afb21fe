/*
 * Binds the seven views of the fragment_ue_cms_list layout under a RelativeLayout root: a
 * RecyclerView, a SwipeRefreshLayout, four FrameLayouts and a nested ErrorListViewBinding. inflate
 * builds the tree and hands its root to bind, which may also be given an existing tree. bind
 * resolves the ids in field order and returns the holder only if every one is found; the first
 * missing id ends the lookup with a NullPointerException naming it.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class FragmentUeCmsListBinding implements ViewBinding {
  /**
   * getRoot returns this; it is cast from bind's argument without a check, so a root that is not a
   * RelativeLayout throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomRcsContainer;

  @NonNull
  public final RecyclerView cmsList;

  @NonNull
  public final FrameLayout dfpBannerContainer;

  @NonNull
  public final SwipeRefreshLayout noticiasRefreshContainer;

  /**
   * Unlike ueCmsListError and ueCmsListProgress, which are bound as plain FrameLayouts, this view
   * is wrapped in ErrorListViewBinding by bind.
   */
  @NonNull
  public final ErrorListViewBinding portadillaError;

  @NonNull
  public final FrameLayout ueCmsListError;

  @NonNull
  public final FrameLayout ueCmsListProgress;

  private FragmentUeCmsListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomRcsContainer, @NonNull RecyclerView cmsList,
      @NonNull FrameLayout dfpBannerContainer,
      @NonNull SwipeRefreshLayout noticiasRefreshContainer,
      @NonNull ErrorListViewBinding portadillaError, @NonNull FrameLayout ueCmsListError,
      @NonNull FrameLayout ueCmsListProgress) {
    this.rootView = rootView;
    this.bottomRcsContainer = bottomRcsContainer;
    this.cmsList = cmsList;
    this.dfpBannerContainer = dfpBannerContainer;
    this.noticiasRefreshContainer = noticiasRefreshContainer;
    this.portadillaError = portadillaError;
    this.ueCmsListError = ueCmsListError;
    this.ueCmsListProgress = ueCmsListProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUeCmsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUeCmsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated root rather than the parent; the parent
    // only supplies layout params and addView does any attaching.
    View root = inflater.inflate(R.layout.fragment_ue_cms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUeCmsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.bottom_rcs_container;
      // Lookups go in field order, so the exception names the first missing view in that order,
      // starting with bottom_rcs_container.
      FrameLayout bottomRcsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomRcsContainer == null) {
        break missingId;
      }

      id = R.id.cms_list;
      RecyclerView cmsList = ViewBindings.findChildViewById(rootView, id);
      if (cmsList == null) {
        break missingId;
      }

      id = R.id.dfp_banner_container;
      FrameLayout dfpBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dfpBannerContainer == null) {
        break missingId;
      }

      id = R.id.noticias_refresh_container;
      SwipeRefreshLayout noticiasRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiasRefreshContainer == null) {
        break missingId;
      }

      id = R.id.portadilla_error;
      View portadillaError = ViewBindings.findChildViewById(rootView, id);
      if (portadillaError == null) {
        break missingId;
      }
      // ErrorListViewBinding.bind can throw on its own before ue_cms_list_error and
      // ue_cms_list_progress are checked.
      ErrorListViewBinding binding_portadillaError = ErrorListViewBinding.bind(portadillaError);

      id = R.id.ue_cms_list_error;
      FrameLayout ueCmsListError = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListError == null) {
        break missingId;
      }

      id = R.id.ue_cms_list_progress;
      FrameLayout ueCmsListProgress = ViewBindings.findChildViewById(rootView, id);
      if (ueCmsListProgress == null) {
        break missingId;
      }

      return new FragmentUeCmsListBinding((RelativeLayout) rootView, bottomRcsContainer, cmsList,
          dfpBannerContainer, noticiasRefreshContainer, binding_portadillaError, ueCmsListError,
          ueCmsListProgress);
    }
    // E.g. a layout lacking the progress frame gives a message ending in id/ue_cms_list_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
