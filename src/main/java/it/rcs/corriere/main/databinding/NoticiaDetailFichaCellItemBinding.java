/*
 * Binds the noticia_detail_ficha_cell_item layout, a LinearLayout holding a body text view and a
 * title text view. inflate loads the layout and passes the root to bind. bind finds both children
 * by id and returns them with the root, or throws naming the first id it could not find.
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

public final class NoticiaDetailFichaCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailFichaCellItemText;

  @NonNull
  public final TextViewCustomFont noticiaDetailFichaCellItemTitleText;

  private NoticiaDetailFichaCellItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont noticiaDetailFichaCellItemText,
      @NonNull TextViewCustomFont noticiaDetailFichaCellItemTitleText) {
    this.rootView = rootView;
    this.noticiaDetailFichaCellItemText = noticiaDetailFichaCellItemText;
    this.noticiaDetailFichaCellItemTitleText = noticiaDetailFichaCellItemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailFichaCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, which leaves the root unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailFichaCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the parent is used only for layout
    // params. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.noticia_detail_ficha_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailFichaCellItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.noticia_detail_ficha_cell_item_text;
      // The body text id is checked first, so if both children are absent the error reports this
      // id.
      TextViewCustomFont noticiaDetailFichaCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailFichaCellItemText == null) {
        break missingId;
      }

      id = R.id.noticia_detail_ficha_cell_item_title_text;
      TextViewCustomFont noticiaDetailFichaCellItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailFichaCellItemTitleText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout whose root is another type fails here.
      return new NoticiaDetailFichaCellItemBinding((LinearLayout) rootView,
          noticiaDetailFichaCellItemText, noticiaDetailFichaCellItemTitleText);
    }
    // Only reached via break missingId, with id set to the lookup that returned null, so the
    // exception message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
