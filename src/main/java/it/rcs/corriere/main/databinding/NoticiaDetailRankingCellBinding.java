/*
 * Binds the noticia_detail_ranking_cell layout, whose root LinearLayout is itself the container,
 * so the holder stores the same view twice and needs no child lookup.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class NoticiaDetailRankingCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailRankingCellContainer;

  private NoticiaDetailRankingCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailRankingCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailRankingCellContainer = noticiaDetailRankingCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailRankingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailRankingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root rather than the parent, so bind
    // always receives the LinearLayout it casts.
    View root = inflater.inflate(R.layout.noticia_detail_ranking_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailRankingCellBinding bind(@NonNull View rootView) {
    // With no children to search, this explicit check is the only guard against a null view; it
    // throws NullPointerException with the message rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast without a check; a root of another type throws ClassCastException.
    LinearLayout noticiaDetailRankingCellContainer = (LinearLayout) rootView;

    return new NoticiaDetailRankingCellBinding((LinearLayout) rootView,
        noticiaDetailRankingCellContainer);
  }
}
