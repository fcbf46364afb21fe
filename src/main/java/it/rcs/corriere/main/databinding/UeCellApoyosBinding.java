/*
 * Binds a details cell whose root LinearLayout is also exposed as
 * noticiaDetailApoyosCellContainer, so that field and getRoot return one object. inflate creates
 * the cell detached, adds it when asked, and passes the root to bind. bind performs no child
 * lookups; it rejects a null root and casts the root to LinearLayout.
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

public final class UeCellApoyosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticiaDetailApoyosCellContainer;

  private UeCellApoyosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noticiaDetailApoyosCellContainer) {
    this.rootView = rootView;
    this.noticiaDetailApoyosCellContainer = noticiaDetailApoyosCellContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellApoyosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the cell is unattached and its root layout_ attributes yield no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellApoyosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_apoyos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellApoyosBinding bind(@NonNull View rootView) {
    // Since nothing is looked up by ID, this test is the only way bind reports a bad argument, and
    // it names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException; with a valid root, the
    // container and the root are the same view.
    LinearLayout noticiaDetailApoyosCellContainer = (LinearLayout) rootView;

    return new UeCellApoyosBinding((LinearLayout) rootView, noticiaDetailApoyosCellContainer);
  }
}
