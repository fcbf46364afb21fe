/*
 * Gives typed access to the noticia_detail_ulist_cell_item layout, whose root is a LinearLayout
 * with one custom-font text child. Both inflate overloads end in bind, which finds that child by
 * id and throws if it is absent, so a returned binding never holds a null view.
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

public final class NoticiaDetailUlistCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailUlistCellItemText;

  private NoticiaDetailUlistCellItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont noticiaDetailUlistCellItemText) {
    this.rootView = rootView;
    this.noticiaDetailUlistCellItemText = noticiaDetailUlistCellItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailUlistCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailUlistCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout attributes become real layout params, and
    // attaching is turned off here. The manual addView below does the attaching, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.noticia_detail_ulist_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailUlistCellItemBinding bind(@NonNull View rootView) {
    TextViewCustomFont noticiaDetailUlistCellItemText = ViewBindings.findChildViewById(rootView, R.id.noticia_detail_ulist_cell_item_text);
    if (noticiaDetailUlistCellItemText == null) {
      // The message uses the resource name, of the form
      // package:id/noticia_detail_ulist_cell_item_text, not the bare integer, so the failing id is
      // readable in a crash log.
      String missingId = rootView.getResources().getResourceName(R.id.noticia_detail_ulist_cell_item_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a LinearLayout root; any other root type throws ClassCastException, even
    // after the child was found.
    return new NoticiaDetailUlistCellItemBinding((LinearLayout) rootView,
        noticiaDetailUlistCellItemText);
  }
}
