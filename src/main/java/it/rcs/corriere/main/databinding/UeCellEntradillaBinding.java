/*
 * Wraps the lone TextView that makes up the ue_cell_entradilla layout. Both inflate overloads
 * inflate that layout and hand the root to bind, which builds the holder.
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

public final class UeCellEntradillaBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ueCmsItemDetailEntradilla;

  private UeCellEntradillaBinding(@NonNull TextView rootView,
      @NonNull TextView ueCmsItemDetailEntradilla) {
    this.rootView = rootView;
    this.ueCmsItemDetailEntradilla = ueCmsItemDetailEntradilla;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellEntradillaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellEntradillaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params only. The view is
    // then added by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ue_cell_entradilla, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellEntradillaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so both fields hold one object. Any other root type throws
    // ClassCastException here.
    return new UeCellEntradillaBinding((TextView) rootView, (TextView) rootView);
  }
}
