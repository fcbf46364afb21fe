/*
 * Wraps the noticia_detail_ficha_cell layout, whose root LinearLayout also serves as the
 * container. bind therefore needs no id lookup, and getRoot and noticiaDetailFichaCellContainer
 * return the same view.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class NoticiaDetailFichaCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailFichaCellContainer;

  private NoticiaDetailFichaCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailFichaCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailFichaCellContainer = noticiaDetailFichaCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailFichaCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailFichaCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params. The manual addView
    // that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.noticia_detail_ficha_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailFichaCellBinding bind(@NonNull View rootView) {
    // Guards the one input bind uses, throwing a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a LinearLayout, and the same reference is stored
    // twice.
    LinearLayout view = (LinearLayout) rootView;
    return new NoticiaDetailFichaCellBinding((LinearLayout) rootView, view);
  }
}
