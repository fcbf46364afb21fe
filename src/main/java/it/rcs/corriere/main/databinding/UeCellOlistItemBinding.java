/*
 * Binds the ue_cell_olist_item layout, a RelativeLayout root carrying a number TextView and an
 * item text TextView. inflate creates the tree and defers to bind, which finds both children by
 * id, number first, and throws a NullPointerException naming the first absent id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.rcs.corriere.main.R;

public final class UeCellOlistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noticiaDetailOlistCellItemNumber;

  @NonNull
  public final TextView noticiaDetailOlistCellItemText;

  private UeCellOlistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noticiaDetailOlistCellItemNumber,
      @NonNull TextView noticiaDetailOlistCellItemText) {
    this.rootView = rootView;
    this.noticiaDetailOlistCellItemNumber = noticiaDetailOlistCellItemNumber;
    this.noticiaDetailOlistCellItemText = noticiaDetailOlistCellItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellOlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so layout_ attributes on the root element are not applied and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellOlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_olist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellOlistItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.noticia_detail_olist_cell_item_number;
      TextView noticiaDetailOlistCellItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailOlistCellItemNumber == null) {
        break missingId;
      }

      // Reached only if the number view was found; if this lookup fails, id names
      // noticia_detail_olist_cell_item_text in the message.
      id = R.id.noticia_detail_olist_cell_item_text;
      TextView noticiaDetailOlistCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailOlistCellItemText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other type throws
      // ClassCastException here.
      return new UeCellOlistItemBinding((RelativeLayout) rootView,
          noticiaDetailOlistCellItemNumber, noticiaDetailOlistCellItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
