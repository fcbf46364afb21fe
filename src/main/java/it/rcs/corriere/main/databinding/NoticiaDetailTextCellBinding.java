/*
 * Binds the noticia_detail_text_cell layout, a RelativeLayout root holding one TextViewCustomFont
 * for the article text. bind performs a single id lookup and throws immediately if it fails, so no
 * labelled block is needed.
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

public final class NoticiaDetailTextCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustomFont ueNoticiaTextItem;

  private NoticiaDetailTextCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustomFont ueNoticiaTextItem) {
    this.rootView = rootView;
    this.ueNoticiaTextItem = ueNoticiaTextItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailTextCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's own root; the explicit addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.noticia_detail_text_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailTextCellBinding bind(@NonNull View rootView) {
    int id = R.id.ue_noticia_text_item;
    // findChildViewById returns null when the root is not a ViewGroup or no descendant has this
    // id, which leads to the exception below.
    TextViewCustomFont ueNoticiaTextItem = ViewBindings.findChildViewById(rootView, id);
    if (ueNoticiaTextItem == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast to RelativeLayout is unchecked; a root of another type throws ClassCastException.
    return new NoticiaDetailTextCellBinding((RelativeLayout) rootView, ueNoticiaTextItem);
  }
}
