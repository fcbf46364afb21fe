/*
 * Binds the filter_view layout, a ConstraintLayout root holding a single RecyclerView, to a typed
 * field. inflate builds the view, optionally adds it to a parent and calls bind; bind returns an
 * instance only when the list is found.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

@SuppressWarnings("all")
public final class FilterViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the id filter_view__list; it is never null on a constructed instance.
   */
  @NonNull
  public final RecyclerView filterViewList;

  /**
   * Private, so instances come only from bind's checked lookup.
   */
  private FilterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView filterViewList) {
    this.rootView = rootView;
    this.filterViewList = filterViewList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a given parent affects only the root's LayoutParams.
    View root = inflater.inflate(R.layout.filter_view, parent, false);
    // A null parent combined with true here ends in NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is only one required view, so a failure always names filter_view__list.
   */
  @NonNull
  public static FilterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_view__list;
      RecyclerView filterViewList = ViewBindings.findChildViewById(rootView, id);
      if (filterViewList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new FilterViewBinding((ConstraintLayout) rootView, filterViewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
