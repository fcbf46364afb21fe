/*
 * Wraps the list-item layout that holds an in-read ad view, giving typed references to its views.
 * Both inflate overloads build the view tree detached, optionally add it to the parent, and then
 * pass the root to bind. bind looks up the ad view by ID and casts the root itself to FrameLayout.
 * The root also serves as the container field, so ueMelsadexContainer and getRoot return the same
 * view. A missing ad view ends in a NullPointerException that names its resource.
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

import it.rcs.corriere.main.R;

import tv.melsadex.sdk.android.InReadAdView;

public final class MelsadexLayoutListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InReadAdView melsadexAdview;

  @NonNull
  public final FrameLayout ueMelsadexContainer;

  private MelsadexLayoutListItemBinding(@NonNull FrameLayout rootView,
      @NonNull InReadAdView melsadexAdview, @NonNull FrameLayout ueMelsadexContainer) {
    this.rootView = rootView;
    this.melsadexAdview = melsadexAdview;
    this.ueMelsadexContainer = ueMelsadexContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelsadexLayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelsadexLayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply LayoutParams without attaching, so the explicit addView
    // below is the only attach step; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.melsadex_layout_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelsadexLayoutListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported.
    int id;
    // The labeled block sends every failed lookup to the shared error path, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.melsadex_adview;
      InReadAdView melsadexAdview = ViewBindings.findChildViewById(rootView, id);
      if (melsadexAdview == null) {
        break missingId;
      }

      // The container is the root, not a child, so a root that is not a FrameLayout fails here
      // with ClassCastException.
      FrameLayout ueMelsadexContainer = (FrameLayout) rootView;

      return new MelsadexLayoutListItemBinding((FrameLayout) rootView, melsadexAdview, ueMelsadexContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
