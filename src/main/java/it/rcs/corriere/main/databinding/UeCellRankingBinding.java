/*
 * Binds the ue_cell_ranking layout, a RelativeLayout root with a LinearLayout container and a
 * title TextView. Both inflate overloads build the tree and call bind, which resolves the
 * container and then the title by id and throws a NullPointerException naming the first that is
 * absent.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellRankingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailRankingCellContainer;

  @NonNull
  public final TextView noticiaDetailRankingCellTitle;

  private UeCellRankingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noticiaDetailRankingCellContainer,
      @NonNull TextView noticiaDetailRankingCellTitle) {
    this.rootView = rootView;
    this.noticiaDetailRankingCellContainer = noticiaDetailRankingCellContainer;
    this.noticiaDetailRankingCellTitle = noticiaDetailRankingCellTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; nothing is added to any parent and the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires parent to be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.ue_cell_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellRankingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The container is checked first, so if both children are missing the error names
      // noticia_detail_ranking_cell_container.
      id = R.id.noticia_detail_ranking_cell_container;
      LinearLayout noticiaDetailRankingCellContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellContainer == null) {
        break missingId;
      }

      id = R.id.noticia_detail_ranking_cell_title;
      TextView noticiaDetailRankingCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellTitle == null) {
        break missingId;
      }

      // Constructed only after both lookups succeed; the root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new UeCellRankingBinding((RelativeLayout) rootView, noticiaDetailRankingCellContainer,
          noticiaDetailRankingCellTitle);
    }
    // Reached only via break; id is the id that failed, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
