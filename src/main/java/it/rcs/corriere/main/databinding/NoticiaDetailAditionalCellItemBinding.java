/*
 * Binds the noticia_detail_aditional_cell_item layout, exposing a number text view and a body text
 * view inside a LinearLayout root. Both inflate overloads end in bind, which resolves the number
 * view first and then the text view, throwing at the first one absent; a returned binding
 * therefore has both fields set and never changes them.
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

public final class NoticiaDetailAditionalCellItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailAditionalCellItemNumber;

  @NonNull
  public final TextViewCustomFont noticiaDetailAditionalCellItemText;

  private NoticiaDetailAditionalCellItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont noticiaDetailAditionalCellItemNumber,
      @NonNull TextViewCustomFont noticiaDetailAditionalCellItemText) {
    this.rootView = rootView;
    this.noticiaDetailAditionalCellItemNumber = noticiaDetailAditionalCellItemNumber;
    this.noticiaDetailAditionalCellItemText = noticiaDetailAditionalCellItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailAditionalCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailAditionalCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used for layout params, then attached by addView only on
    // request; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.noticia_detail_aditional_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailAditionalCellItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failed one: if only the
    // text view is missing, the number lookup succeeds, id becomes
    // R.id.noticia_detail_aditional_cell_item_text, and that name goes into the thrown message.
    missingId: {
      id = R.id.noticia_detail_aditional_cell_item_number;
      TextViewCustomFont noticiaDetailAditionalCellItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailAditionalCellItemNumber == null) {
        break missingId;
      }

      id = R.id.noticia_detail_aditional_cell_item_text;
      TextViewCustomFont noticiaDetailAditionalCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailAditionalCellItemText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new NoticiaDetailAditionalCellItemBinding((LinearLayout) rootView,
          noticiaDetailAditionalCellItemNumber, noticiaDetailAditionalCellItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
