/*
 * Wraps the noticia_detail_entrevista_title_cell layout, whose root is itself the title TextView.
 * inflate loads it, and bind stores that one view as both the root and
 * noticiaDetailEntrevistaCellTitle.
 */
package it.rcs.corriere.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.rcs.corriere.main.R;

public final class NoticiaDetailEntrevistaTitleCellBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView noticiaDetailEntrevistaCellTitle;

  private NoticiaDetailEntrevistaTitleCellBinding(@NonNull TextView rootView,
      @NonNull TextView noticiaDetailEntrevistaCellTitle) {
    this.rootView = rootView;
    this.noticiaDetailEntrevistaCellTitle = noticiaDetailEntrevistaCellTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticiaDetailEntrevistaTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticiaDetailEntrevistaTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.noticia_detail_entrevista_title_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticiaDetailEntrevistaTitleCellBinding bind(@NonNull View rootView) {
    // No child lookup is needed, so this null check is the only failure path besides the cast. It
    // throws a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object fills both fields, so a root that is not a TextView fails here.
    TextView view = (TextView) rootView;
    return new NoticiaDetailEntrevistaTitleCellBinding((TextView) rootView, view);
  }
}
