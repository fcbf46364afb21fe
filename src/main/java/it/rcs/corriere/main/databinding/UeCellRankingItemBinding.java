/*
 * Binds the ue_cell_ranking_item layout: a LinearLayout root with an ImageView, number and text
 * TextViews, and a child view bound through UeCellLadilloBinding. bind resolves the four children
 * in order; the ladillo child is found by id here and then passed to UeCellLadilloBinding.bind,
 * which treats it as its own root. The result nests that binding, so its text view is reached
 * through noticiaDetailRankingCellItemLadillo.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellRankingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noticiaDetailRankingCellItemImage;

  /**
   * Nested binding whose root is the child with id noticia_detail_ranking_cell_item_ladillo, not a
   * separate inflation.
   */
  @NonNull
  public final UeCellLadilloBinding noticiaDetailRankingCellItemLadillo;

  @NonNull
  public final TextView noticiaDetailRankingCellItemNumber;

  @NonNull
  public final TextView noticiaDetailRankingCellItemText;

  private UeCellRankingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noticiaDetailRankingCellItemImage,
      @NonNull UeCellLadilloBinding noticiaDetailRankingCellItemLadillo,
      @NonNull TextView noticiaDetailRankingCellItemNumber,
      @NonNull TextView noticiaDetailRankingCellItemText) {
    this.rootView = rootView;
    this.noticiaDetailRankingCellItemImage = noticiaDetailRankingCellItemImage;
    this.noticiaDetailRankingCellItemLadillo = noticiaDetailRankingCellItemLadillo;
    this.noticiaDetailRankingCellItemNumber = noticiaDetailRankingCellItemNumber;
    this.noticiaDetailRankingCellItemText = noticiaDetailRankingCellItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attachment are split so bind always receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.ue_cell_ranking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellRankingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.noticia_detail_ranking_cell_item_image;
      ImageView noticiaDetailRankingCellItemImage = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellItemImage == null) {
        break missingId;
      }

      id = R.id.noticia_detail_ranking_cell_item_ladillo;
      View noticiaDetailRankingCellItemLadillo = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellItemLadillo == null) {
        break missingId;
      }
      // UeCellLadilloBinding.bind casts the found view to TextViewCustomFont, so that id must sit
      // on a TextViewCustomFont; otherwise ClassCastException escapes instead of the missing-view
      // error.
      UeCellLadilloBinding binding_noticiaDetailRankingCellItemLadillo = UeCellLadilloBinding.bind(noticiaDetailRankingCellItemLadillo);

      // Checked only once the image and ladillo were found; if this fails the message names
      // noticia_detail_ranking_cell_item_number.
      id = R.id.noticia_detail_ranking_cell_item_number;
      TextView noticiaDetailRankingCellItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellItemNumber == null) {
        break missingId;
      }

      id = R.id.noticia_detail_ranking_cell_item_text;
      TextView noticiaDetailRankingCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellItemText == null) {
        break missingId;
      }

      return new UeCellRankingItemBinding((LinearLayout) rootView, noticiaDetailRankingCellItemImage,
          binding_noticiaDetailRankingCellItemLadillo, noticiaDetailRankingCellItemNumber,
          noticiaDetailRankingCellItemText);
    }
    // id still holds the last lookup tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
