/*
 * Wraps the ue_cell_ficha_title layout, whose root is a single TextView. inflate inflates it and
 * passes the root to bind, which builds the holder with no child lookup.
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

public final class UeCellFichaTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView noticiaDetailFichaCellTitle;

  private UeCellFichaTitleBinding(@NonNull TextView rootView,
      @NonNull TextView noticiaDetailFichaCellTitle) {
    this.rootView = rootView;
    this.noticiaDetailFichaCellTitle = noticiaDetailFichaCellTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellFichaTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellFichaTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned view is the TextView root. If attachToParent
    // is true it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.ue_cell_ficha_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellFichaTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and noticiaDetailFichaCellTitle are the same object, cast once per field.
    return new UeCellFichaTitleBinding((TextView) rootView, (TextView) rootView);
  }
}
