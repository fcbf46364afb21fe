/*
 * Holds typed references to the three views of the fragment_search layout, a RecyclerView, a
 * ProgressBar and a TextViewCustomFont, under a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind, which looks the views up by id and throws naming the first one missing.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts its argument to ConstraintLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerResult;

  @NonNull
  public final ProgressBar searchPbListItem;

  @NonNull
  public final TextViewCustomFont searchResultTv;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerResult, @NonNull ProgressBar searchPbListItem,
      @NonNull TextViewCustomFont searchResultTv) {
    this.rootView = rootView;
    this.recyclerResult = recyclerResult;
    this.searchPbListItem = searchPbListItem;
    this.searchResultTv = searchResultTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView so bind gets the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.recycler_result;
      // Ids are checked in field order; the one left in id when a lookup fails is what the
      // exception reports.
      RecyclerView recyclerResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResult == null) {
        break missingId;
      }

      id = R.id.search__pb__list_item;
      ProgressBar searchPbListItem = ViewBindings.findChildViewById(rootView, id);
      if (searchPbListItem == null) {
        break missingId;
      }

      id = R.id.search_result_tv;
      TextViewCustomFont searchResultTv = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTv == null) {
        break missingId;
      }

      return new FragmentSearchBinding((ConstraintLayout) rootView, recyclerResult,
          searchPbListItem, searchResultTv);
    }
    // E.g. a layout without the progress bar yields a message ending in id/search__pb__list_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
