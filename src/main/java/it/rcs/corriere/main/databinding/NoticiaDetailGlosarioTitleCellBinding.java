/*
 * Wraps the noticia_detail_glosario_title_cell layout, whose root is itself a TextViewCustomFont
 * title. inflate loads it and bind reuses that root as noticiaDetailGlosarioCellTitle, so getRoot
 * and the title field refer to the same view.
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

public final class NoticiaDetailGlosarioTitleCellBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont noticiaDetailGlosarioCellTitle;

  private NoticiaDetailGlosarioTitleCellBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont noticiaDetailGlosarioCellTitle) {
    this.rootView = rootView;
    this.noticiaDetailGlosarioCellTitle = noticiaDetailGlosarioCellTitle;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailGlosarioTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailGlosarioTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to the parent afterwards. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.noticia_detail_glosario_title_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailGlosarioTitleCellBinding bind(@NonNull View rootView) {
    // Since there are no children to look up, the only checks are this null test, which throws
    // with the message rootView, and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextViewCustomFont, or this cast throws a ClassCastException before any
    // binding is built.
    TextViewCustomFont view = (TextViewCustomFont) rootView;
    return new NoticiaDetailGlosarioTitleCellBinding((TextViewCustomFont) rootView, view);
  }
}
