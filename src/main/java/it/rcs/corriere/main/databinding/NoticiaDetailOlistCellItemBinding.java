/*
 * Wraps the root LinearLayout of the noticia_detail_olist_cell_item layout and the two
 * TextViewCustomFont children found inside it under fixed ids, so callers reach them as fields
 * instead of repeating lookups. Both inflate overloads end in bind, which checks each required
 * child and builds the holder, or throws naming the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaDetailOlistCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailOlistCellItemNumber;

  @NonNull
  public final TextViewCustomFont noticiaDetailOlistCellItemText;

  private NoticiaDetailOlistCellItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont noticiaDetailOlistCellItemNumber,
      @NonNull TextViewCustomFont noticiaDetailOlistCellItemText) {
    this.rootView = rootView;
    this.noticiaDetailOlistCellItemNumber = noticiaDetailOlistCellItemNumber;
    this.noticiaDetailOlistCellItemText = noticiaDetailOlistCellItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailOlistCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailOlistCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the next step, and attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.noticia_detail_olist_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailOlistCellItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Ids are checked in this order, so if both children are absent the exception names the
      // number view rather than the text view.
      id = R.id.noticia_detail_olist_cell_item_number;
      TextViewCustomFont noticiaDetailOlistCellItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailOlistCellItemNumber == null) {
        break missingId;
      }

      id = R.id.noticia_detail_olist_cell_item_text;
      TextViewCustomFont noticiaDetailOlistCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailOlistCellItemText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, only after both children were found; a
      // root of another type throws ClassCastException here.
      return new NoticiaDetailOlistCellItemBinding((LinearLayout) rootView,
          noticiaDetailOlistCellItemNumber, noticiaDetailOlistCellItemText);
    }
    // getResourceName turns the numeric id stored before the failing lookup into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
