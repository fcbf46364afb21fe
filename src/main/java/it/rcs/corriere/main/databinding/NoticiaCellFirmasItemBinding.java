/*
 * Binds the noticia_cell_firmas_item layout, whose root is itself a TextViewCustomFont. The author
 * field and the root are the same object, so setting text through either one changes the single
 * view.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;

import it.rcs.corriere.main.R;

public final class NoticiaCellFirmasItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailAuthor;

  private NoticiaCellFirmasItemBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont ueCmsItemDetailAuthor) {
    this.rootView = rootView;
    this.ueCmsItemDetailAuthor = ueCmsItemDetailAuthor;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaCellFirmasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaCellFirmasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachment, if asked for, happens through
    // addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.noticia_cell_firmas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaCellFirmasItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup: the root view is the author view, so a layout whose root is another type fails
    // here with ClassCastException.
    TextViewCustomFont ueCmsItemDetailAuthor = (TextViewCustomFont) rootView;

    return new NoticiaCellFirmasItemBinding((TextViewCustomFont) rootView,
        ueCmsItemDetailAuthor);
  }
}
