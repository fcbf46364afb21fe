/*
 * Binds the ue_cell_olist layout, whose LinearLayout root is also the
 * noticiaDetailOlistCellContainer field, so both references point to one view. inflate builds the
 * tree and bind performs the cast; no child lookup happens.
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

public final class UeCellOlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailOlistCellContainer;

  private UeCellOlistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailOlistCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailOlistCellContainer = noticiaDetailOlistCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellOlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellOlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_olist, parent, false);
    // The root is added after inflation so bind still receives the layout root; a true
    // attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellOlistBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout noticiaDetailOlistCellContainer = (LinearLayout) rootView;

    return new UeCellOlistBinding((LinearLayout) rootView, noticiaDetailOlistCellContainer);
  }
}
