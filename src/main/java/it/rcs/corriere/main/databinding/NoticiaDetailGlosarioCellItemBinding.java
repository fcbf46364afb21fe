/*
 * Binds the noticia_detail_glosario_cell_item layout, a RelativeLayout holding a body text and a
 * title text. inflate loads the layout and hands the root to bind. bind fetches both text views by
 * id and wraps them with the root, or throws a NullPointerException naming the first missing id.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaDetailGlosarioCellItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailGlosarioCellItemText;

  @NonNull
  public final TextViewCustomFont noticiaDetailGlosarioCellItemTitleText;

  private NoticiaDetailGlosarioCellItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont noticiaDetailGlosarioCellItemText,
      @NonNull TextViewCustomFont noticiaDetailGlosarioCellItemTitleText) {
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
  public static NoticiaDetailGlosarioCellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form that inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailGlosarioCellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching is done below and fails with a null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.noticia_detail_glosario_cell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailGlosarioCellItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.noticia_detail_glosario_cell_item_text;
      // The body text is looked up before the title, so a layout missing both reports this id.
      TextViewCustomFont noticiaDetailGlosarioCellItemText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailGlosarioCellItemText == null) {
        break missingId;
      }

      id = R.id.noticia_detail_glosario_cell_item_title_text;
      // Reached only when the body text was found. A null here leaves id at the title id for the
      // error.
      TextViewCustomFont noticiaDetailGlosarioCellItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noticiaDetailGlosarioCellItemTitleText == null) {
        break missingId;
      }

      // Unlike the ficha item, this root is a RelativeLayout, and the cast fails for any other
      // root type.
      return new NoticiaDetailGlosarioCellItemBinding((RelativeLayout) rootView,
          noticiaDetailGlosarioCellItemText, noticiaDetailGlosarioCellItemTitleText);
    }
    // Only reached through break missingId, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
