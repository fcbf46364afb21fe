/*
 * Binds the layout ue_cell_glosario_title, whose root is a single TextView. The exposed title
 * field and the root refer to the same view, so bind needs no child lookups, only a null check and
 * a cast.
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

public final class UeCellGlosarioTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, because the layout consists of just this text view.
   */
  @NonNull
  public final TextView noticiaDetailGlosarioCellTitle;

  private UeCellGlosarioTitleBinding(@NonNull TextView rootView,
      @NonNull TextView noticiaDetailGlosarioCellTitle) {
    this.rootView = rootView;
    this.noticiaDetailGlosarioCellTitle = noticiaDetailGlosarioCellTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UeCellGlosarioTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UeCellGlosarioTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ue_cell_glosario_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UeCellGlosarioTitleBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since the casts that follow would let it through and leave both
    // fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView noticiaDetailGlosarioCellTitle = (TextView) rootView;

    return new UeCellGlosarioTitleBinding((TextView) rootView, noticiaDetailGlosarioCellTitle);
  }
}
