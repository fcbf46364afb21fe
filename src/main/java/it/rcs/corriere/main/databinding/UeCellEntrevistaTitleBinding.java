/*
 * Wraps the single TextView that forms the whole ue_cell_entrevista_title layout. The inflate
 * overloads inflate it and hand the root to bind, which builds the holder without any id lookup.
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

public final class UeCellEntrevistaTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView noticiaDetailEntrevistaCellTitle;

  private UeCellEntrevistaTitleBinding(@NonNull TextView rootView,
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
  public static UeCellEntrevistaTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellEntrevistaTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added to parent after inflation, so parent cannot be
    // null in that case.
    View root = inflater.inflate(R.layout.ue_cell_entrevista_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellEntrevistaTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as noticiaDetailEntrevistaCellTitle, so getRoot and that field return the
    // same view. A non-TextView root throws ClassCastException.
    return new UeCellEntrevistaTitleBinding((TextView) rootView, (TextView) rootView);
  }
}
