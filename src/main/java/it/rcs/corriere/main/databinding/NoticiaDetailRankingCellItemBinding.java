/*
 * Gives typed access to a ranking list row: an image, a nested ladillo sub-layout wrapped in its
 * own UeCellLadilloBinding, and number and text views under the root LinearLayout. inflate creates
 * the view tree from noticia_detail_ranking_cell_item and passes it to bind, which finds each
 * child by id in a fixed order. A missing child aborts with a NullPointerException that names its
 * resource id, so a returned holder never has an unset field.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaDetailRankingCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noticiaDetailRankingCellItemImage;

  /**
   * Holder for the included ladillo layout rather than a raw view; its own children are reached
   * through this field.
   */
  @NonNull
  public final UeCellLadilloBinding noticiaDetailRankingCellItemLadillo;

  @NonNull
  public final TextViewCustomFont noticiaDetailRankingCellItemNumber;

  @NonNull
  public final TextViewCustomFont noticiaDetailRankingCellItemText;

  private NoticiaDetailRankingCellItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noticiaDetailRankingCellItemImage,
      @NonNull UeCellLadilloBinding noticiaDetailRankingCellItemLadillo,
      @NonNull TextViewCustomFont noticiaDetailRankingCellItemNumber,
      @NonNull TextViewCustomFont noticiaDetailRankingCellItemText) {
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
  public static NoticiaDetailRankingCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailRankingCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.noticia_detail_ranking_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailRankingCellItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // id is reassigned before each lookup so the code after the block can report which one failed;
    // for instance if only the number view is absent, the image and ladillo steps pass and the
    // message names noticia_detail_ranking_cell_item_number.
    missingId: {
      id = R.id.noticia_detail_ranking_cell_item_image;
      ImageView noticiaDetailRankingCellItemImage = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellItemImage == null) {
        break missingId;
      }

      // The ladillo is first found as a plain View so its presence is checked against this
      // layout's id before it is wrapped.
      id = R.id.noticia_detail_ranking_cell_item_ladillo;
      View noticiaDetailRankingCellItemLadillo = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellItemLadillo == null) {
        break missingId;
      }
      // Any exception thrown by UeCellLadilloBinding.bind propagates unchanged rather than leading
      // to the missing-id message below.
      UeCellLadilloBinding binding_noticiaDetailRankingCellItemLadillo = UeCellLadilloBinding.bind(noticiaDetailRankingCellItemLadillo);

      id = R.id.noticia_detail_ranking_cell_item_number;
      TextViewCustomFont noticiaDetailRankingCellItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellItemNumber == null) {
        break missingId;
      }

      id = R.id.noticia_detail_ranking_cell_item_text;
      TextViewCustomFont noticiaDetailRankingCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailRankingCellItemText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children were resolved.
      return new NoticiaDetailRankingCellItemBinding((LinearLayout) rootView,
          noticiaDetailRankingCellItemImage, binding_noticiaDetailRankingCellItemLadillo,
          noticiaDetailRankingCellItemNumber, noticiaDetailRankingCellItemText);
    }
    // Reached only by a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
