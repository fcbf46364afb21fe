/*
 * Binds the four TextViews of the ue_cell_claves_item layout, whose root is a RelativeLayout.
 * inflate inflates the layout without attaching it through the inflater and passes the root to
 * bind. bind looks up each child in turn, stops at the first one that is absent, and otherwise
 * stores all four through the private constructor.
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

public final class UeCellClavesItemBinding implements ViewBinding {
  /**
   * RelativeLayout root, so getRoot returns that type. bind casts to RelativeLayout at its return,
   * and a root of another type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noticiaDetailClavesCellItemNumber;

  @NonNull
  public final TextView noticiaDetailClavesCellItemText;

  @NonNull
  public final TextView noticiaDetailClavesCellItemTitleText;

  @NonNull
  public final TextView noticiaDetailClavesCellTitleText;

  /**
   * Private and reached only from bind once all four children have been found. It copies them into
   * the final fields.
   */
  private UeCellClavesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noticiaDetailClavesCellItemNumber,
      @NonNull TextView noticiaDetailClavesCellItemText,
      @NonNull TextView noticiaDetailClavesCellItemTitleText,
      @NonNull TextView noticiaDetailClavesCellTitleText) {
    this.rootView = rootView;
    this.noticiaDetailClavesCellItemNumber = noticiaDetailClavesCellItemNumber;
    this.noticiaDetailClavesCellItemText = noticiaDetailClavesCellItemText;
    this.noticiaDetailClavesCellItemTitleText = noticiaDetailClavesCellItemTitleText;
    this.noticiaDetailClavesCellTitleText = noticiaDetailClavesCellTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellClavesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellClavesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item's own root. A true attachToParent
    // then adds that root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ue_cell_claves_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellClavesItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a lookup fails, it holds the id reported by the
    // error path.
    int id;
    // A break jumps past the return to the exception below. The return at the end of the block is
    // the only normal exit.
    missingId: {
      // Lookups run in this order, and the first absent id wins. If the number and title_text
      // views are both missing, the message names noticia_detail_claves_cell_item_number.
      id = R.id.noticia_detail_claves_cell_item_number;
      TextView noticiaDetailClavesCellItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellItemNumber == null) {
        break missingId;
      }
      id = R.id.noticia_detail_claves_cell_item_text;
      TextView noticiaDetailClavesCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellItemText == null) {
        break missingId;
      }
      id = R.id.noticia_detail_claves_cell_item_title_text;
      TextView noticiaDetailClavesCellItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellItemTitleText == null) {
        break missingId;
      }
      id = R.id.noticia_detail_claves_cell_title_text;
      TextView noticiaDetailClavesCellTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailClavesCellTitleText == null) {
        break missingId;
      }

      // Reached only when all four TextViews were found. The root cast comes after the lookups, so
      // missing children are reported first.
      return new UeCellClavesItemBinding((RelativeLayout) rootView, noticiaDetailClavesCellItemNumber,
          noticiaDetailClavesCellItemText, noticiaDetailClavesCellItemTitleText,
          noticiaDetailClavesCellTitleText);
    }
    // getResourceName gives the readable name of the failing id for the NullPointerException
    // message. An id unknown to these resources makes it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
