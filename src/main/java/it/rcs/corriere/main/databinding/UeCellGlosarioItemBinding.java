/*
 * Wraps the layout ue_cell_glosario_item, a RelativeLayout root with two TextViews, one for a
 * title and one for body text, each exposed as a typed field. Both inflate overloads go through
 * bind, which finds the two TextViews by id in order and throws on the first one that is missing.
 * A returned binding therefore holds non-null references to both text views and to the root.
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

public final class UeCellGlosarioItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noticiaDetailGlosarioCellItemText;

  @NonNull
  public final TextView noticiaDetailGlosarioCellItemTitleText;

  private UeCellGlosarioItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noticiaDetailGlosarioCellItemText,
      @NonNull TextView noticiaDetailGlosarioCellItemTitleText) {
    this.rootView = rootView;
    this.noticiaDetailGlosarioCellItemText = noticiaDetailGlosarioCellItemText;
    this.noticiaDetailGlosarioCellItemTitleText = noticiaDetailGlosarioCellItemTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellGlosarioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellGlosarioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; the root is attached by the addView below and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_glosario_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellGlosarioItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so whichever lookup fails leaves its own id for the
    // message after the block.
    missingId: {
      id = R.id.noticia_detail_glosario_cell_item_text;
      TextView noticiaDetailGlosarioCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailGlosarioCellItemText == null) {
        break missingId;
      }

      // Looked up second, so if both views are missing the message names the body text view, not
      // this one.
      id = R.id.noticia_detail_glosario_cell_item_title_text;
      TextView noticiaDetailGlosarioCellItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailGlosarioCellItemTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new UeCellGlosarioItemBinding((RelativeLayout) rootView,
          noticiaDetailGlosarioCellItemText, noticiaDetailGlosarioCellItemTitleText);
    }
    // For example, with the body text view present but the title missing, id is
    // noticia_detail_glosario_cell_item_title_text and its full resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
