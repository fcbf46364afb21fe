/*
 * Binds the noticia_cell_firmas_item_economia layout, a single TextViewCustomFont that serves as
 * both root and author view, so ueCmsItemDetailAuthor and getRoot return the same object.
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

public final class NoticiaCellFirmasItemEconomiaBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont ueCmsItemDetailAuthor;

  private NoticiaCellFirmasItemEconomiaBinding(@NonNull TextViewCustomFont rootView,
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
  public static NoticiaCellFirmasItemEconomiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaCellFirmasItemEconomiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the text view itself; addView attaches it on request
    // and requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.noticia_cell_firmas_item_economia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaCellFirmasItemEconomiaBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, since casting null succeeds, and
    // yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Reuses the root reference instead of searching for a child.
    TextViewCustomFont ueCmsItemDetailAuthor = (TextViewCustomFont) rootView;

    return new NoticiaCellFirmasItemEconomiaBinding((TextViewCustomFont) rootView,
        ueCmsItemDetailAuthor);
  }
}
